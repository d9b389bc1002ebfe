/*
 * Strips the skt: prefix and asks AdServerInterstitial.storeIntent for an intent with what
 * remains.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Intent;

final class StoreLaunchRunnable implements Runnable {
    final InterstitialWebViewClient client;
    final String url;
    
    StoreLaunchRunnable(InterstitialWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }
    
    /**
     * Runs off the UI thread; storeIntent may return null.
     */
    public final void run() {
        // For example, skt:abc becomes abc.
        String actionString = url.replace("skt:", "");
        Intent intent = AdServerInterstitial.storeIntent(client.interstitial, client.interstitial, actionString);
        if(intent != null) {
            client.interstitial.startActivity(intent);
        } else {
            client.interstitial.showMessage("T store application not installed...");
        }
        // Reached on both branches, so the interstitial closes whether or not an intent was found.
        AdServerInterstitial.close(client.interstitial);
    }
}
