package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's status listener interface; the project implements it
 * (TapjoyStatusListener).
 */
public interface aj {
    void a();

    void a(int status);

    void b();
}
