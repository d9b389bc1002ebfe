/*
 * Keeps the activity passed to init and logs; no purchase flow runs here.
 */
package com.solsatra.android.GAND.GloftDKHP.iab;

import android.app.Activity;
import android.util.Log;

public class InAppBilling {
    static Activity activity;

    public static void init(Activity act) {
        activity = act;
        Log.i("InAppBilling", "init: no store here, every purchase stays unpaid");
    }
}
