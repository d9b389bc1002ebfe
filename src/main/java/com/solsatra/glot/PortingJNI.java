/*
 * Init keeps the given context in a static field and logs that it ran.
 */
package com.solsatra.glot;

import android.content.Context;
import android.util.Log;

public class PortingJNI {
    static Context context;

    public static void Init(Context ctx) {
        context = ctx;
        Log.i("PortingJNI", "Init");
    }
}
