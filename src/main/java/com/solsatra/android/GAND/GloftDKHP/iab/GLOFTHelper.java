/*
 * Billing entry point without a store: StartBillingActivity clears billingRequested and only logs,
 * so no purchase is made.
 */
package com.solsatra.android.GAND.GloftDKHP.iab;

import android.util.Log;

public class GLOFTHelper {
    public static boolean billingRequested = false;

    public static void StartBillingActivity() {
        billingRequested = false;
        Log.i("GLOFTHelper", "StartBillingActivity: no store here, billing answers unpaid; nothing purchased");
    }
}
