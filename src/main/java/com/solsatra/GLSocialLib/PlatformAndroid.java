/*
 * Keeps the Activity it is built with and declares nativeInit, whose body is in native code.
 */
package com.solsatra.GLSocialLib;

import android.app.Activity;

public class PlatformAndroid {
    final Activity activity;

    public PlatformAndroid(Activity activity) {
        this.activity = activity;
    }

    public static native void nativeInit();
}
