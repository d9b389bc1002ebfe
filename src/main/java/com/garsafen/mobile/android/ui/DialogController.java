/*
 * One method, answered by the implementer, decides which of two dialog paths is used.
 */
package com.garsafen.mobile.android.ui;

/**
 * Implemented by the caller of ClientMessenger: tells whether dialogs are shown as native
 * dialogs (a DialogMessage) or by the panel itself (JSON).
 */
public interface DialogController {

    boolean showsNativeDialogs();
}
