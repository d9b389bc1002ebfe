/*
 * Shows a short toast with the given message, using the interstitial as the Toast context.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.widget.Toast;

final class InterstitialToastRunnable implements Runnable {
    final AdServerInterstitial interstitial;
    final String message;
    
    InterstitialToastRunnable(AdServerInterstitial interstitial, String message) {
        this.interstitial = interstitial;
        this.message = message;
    }
    
    public final void run() {
        Toast.makeText(interstitial, message, Toast.LENGTH_SHORT).show();
    }
}
