/*
 * Handles navigation in the interstitial's web view. Each URL is matched by prefix to an action
 * (close, launch a game, goto handling, a link, a store or a video) that then closes the
 * interstitial; unmatched URLs load in place. A load error stays in errorOccurred until
 * onPageFinished.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient {
    final AdServerInterstitial interstitial;
    /**
     * Set by onReceivedError, then read and cleared in onPageFinished, so it only applies to the
     * current load.
     */
    boolean errorOccurred = false;
    
    InterstitialWebViewClient(AdServerInterstitial interstitial) {
        this.interstitial = interstitial;
    }
    
    public final void onPageFinished(WebView webview, String url) {
        // A failed page is never made visible; the interstitial closes instead.
        if(errorOccurred) {
            AdServerInterstitial.close(interstitial);
        } else {
            try {
                webview.setVisibility(View.VISIBLE);
            }
            catch (Exception e) {}
        }
        // Cleared after each finished page so an old failure cannot close the next load.
        errorOccurred = false;
    }
    
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {}
    
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        errorOccurred = true;
    }
    
    /**
     * Returns true for every URL, so the WebView never navigates on its own; only the last branch
     * loads, through loadUrl.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if(url.startsWith("exit:")) {
            AdServerInterstitial.close(interstitial);
        } else if(url.startsWith("play:")) {
            // Drops the query and the prefix: play:abc?x=1 splits to play:abc, which leaves abc.
            AdServerInterstitial.launchGame(interstitial, url.split("[?]")[0].replace("play:", ""));
            AdServerInterstitial.close(interstitial);
        } else if(url.startsWith("goto:")) {
            AdServer.handleGotoString(url.replace("goto:", ""));
            AdServerInterstitial.close(interstitial);
        } else if(url.startsWith("link:")) {
            AdServerInterstitial.openLink(interstitial, url.replace("link:", ""));
            AdServerInterstitial.close(interstitial);
        } else if(url.startsWith("market://")) {
            AdServerInterstitial.openMarket(interstitial, url);
            AdServerInterstitial.close(interstitial);
        } else if(url.startsWith("amzn://")) {
            AdServerInterstitial.openLink(interstitial, url);
            AdServerInterstitial.close(interstitial);
        } else if(url.startsWith("vnd.youtube:")) {
            AdServerInterstitial.openYoutube(interstitial, url);
            AdServerInterstitial.close(interstitial);
        } else if(url.startsWith("skt:")) {
            // This branch does not close here; StoreLaunchRunnable closes the interstitial after
            // it tries the store intent.
            Thread storeLaunchThread = new Thread(new StoreLaunchRunnable(this, url));
            storeLaunchThread.start();
        } else {
            // Redirect URLs carrying from=, and neither t=bundle nor op=SKTS, leave the view
            // through openLink.
            if (url.startsWith("http://ingameads.publisher.example/redir/") && url.contains("from=") && !url.contains("t=bundle") && !url.contains("op=SKTS")) {
                AdServerInterstitial.openLink(interstitial, url);
                AdServerInterstitial.close(interstitial);
            } else {
                webview.loadUrl(url);
            }
        }
        return true;
    }
}
