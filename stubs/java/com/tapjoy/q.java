package com.tapjoy;

import android.view.View;

/**
 * Stand-in for the Tapjoy SDK's display-ad listener: a() when no ad could be had, a(View) with the
 * ad's view.
 */
public interface q {
    void a();

    void a(View view);
}
