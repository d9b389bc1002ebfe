package com.solsatra.android.GAND.GloftDKHP;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient {
    final AdServerInterstitial interstitial;
    /**
     * Set by onReceivedError and checked when the page finishes. It is reset after every page, so
     * one failure affects only that load.
     */
    boolean errorOccurred = false;
    
    InterstitialWebViewClient(AdServerInterstitial interstitial) {
        this.interstitial = interstitial;
    }
    
    public final void onPageFinished(WebView webview, String url) {
        // A failed page is never made visible; access$200 runs instead.
        if(errorOccurred) {
            AdServerInterstitial.access$200(interstitial);
        } else {
            try {
                webview.setVisibility(View.VISIBLE);
            }
            catch (Exception e) {}
        }
        errorOccurred = false;
    }
    
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {}
    
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        errorOccurred = true;
    }
    
    /**
     * Always returns true, so the WebView never navigates by itself; only the last branch loads
     * into this view.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if(url.startsWith("exit:")) {
            AdServerInterstitial.access$200(interstitial);
        } else if(url.startsWith("play:")) {
            // The query is dropped: "play:abc?x=1" passes "abc".
            AdServerInterstitial.access$300(interstitial, url.split("[?]")[0].replace("play:", ""));
            AdServerInterstitial.access$200(interstitial);
        } else if(url.startsWith("goto:")) {
            AdServer.handleGotoString(url.replace("goto:", ""));
            AdServerInterstitial.access$200(interstitial);
        } else if(url.startsWith("link:")) {
            AdServerInterstitial.access$400(interstitial, url.replace("link:", ""));
            AdServerInterstitial.access$200(interstitial);
        } else if(url.startsWith("market://")) {
            AdServerInterstitial.access$500(interstitial, url);
            AdServerInterstitial.access$200(interstitial);
        } else if(url.startsWith("amzn://")) {
            AdServerInterstitial.access$400(interstitial, url);
            AdServerInterstitial.access$200(interstitial);
        } else if(url.startsWith("vnd.youtube:")) {
            AdServerInterstitial.access$600(interstitial, url);
            AdServerInterstitial.access$200(interstitial);
        } else if(url.startsWith("skt:")) {
            Thread storeLaunchThread = new Thread(new StoreLaunchRunnable(this, url));
            storeLaunchThread.start();
        } else {
            // Redirect URLs carrying from=, and neither t=bundle nor op=SKTS, leave the view
            // through access$400.
            if (url.startsWith("http://ingameads.publisher.example/redir/") && url.contains("from=") && !url.contains("t=bundle") && !url.contains("op=SKTS")) {
                AdServerInterstitial.access$400(interstitial, url);
                AdServerInterstitial.access$200(interstitial);
            } else {
                webview.loadUrl(url);
            }
        }
        return true;
    }
}
