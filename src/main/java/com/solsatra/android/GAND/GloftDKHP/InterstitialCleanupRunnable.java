/*
 * Tears down an AdServerInterstitial: destroys and drops its web view, empties its layout,
 * requests garbage collection and finishes it.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class InterstitialCleanupRunnable implements Runnable {
    final AdServerInterstitial interstitial;

    InterstitialCleanupRunnable(AdServerInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    public final void run() {
        try {
            interstitial.webView.destroy();
            interstitial.webView = null;
            interstitial.layout.removeAllViews();
        }
        catch (Exception e) {
        }
        System.gc();
        // Runs even if the teardown above threw, because the catch swallows the exception.
        interstitial.finish();
    }
}
