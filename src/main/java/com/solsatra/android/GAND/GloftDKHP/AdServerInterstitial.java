/*
 * Shows one interstitial ad page in a full-screen WebView and offers static helpers for leaving
 * the ad. These close it, launch an installed game, or open a link, a market link, a YouTube link
 * or a store intent. Helpers for links that need an app fall back to a web address when no
 * activity can handle the app's URI.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The interstitial ad: the page at the "interstitial_url" extra, full screen in the orientation
 * given by the "orientation" extra (1 portrait, 0 landscape). Its links are handled by
 * InterstitialWebViewClient.
 */
public class AdServerInterstitial extends Activity {
    static String storePackage = "com.skt.skaf.A000Z00040";
    WebView webView;
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any value other than 1, or a missing extra, requests orientation 0.
        setRequestedOrientation(getIntent().getIntExtra("orientation", 0) == 1 ? 1 : 0);
        layout = new RelativeLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InterstitialWebViewClient(this));
        webView.setWebChromeClient(new SilentChromeClient(this));
        // INVISIBLE rather than GONE, so the WebView keeps its full-screen size while the page
        // loads.
        webView.setVisibility(View.INVISIBLE);
        layout.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        setContentView(layout);
        String url = getIntent().getStringExtra("interstitial_url");
        Log.d("AdServerInterstitial", "load " + url);
        webView.loadUrl(url);
    }

    final void showMessage(String message) {
        runOnUiThread(new InterstitialToastRunnable(this, message));
    }

    /** Closes the interstitial. */
    static void close(AdServerInterstitial interstitial) {
        interstitial.runOnUiThread(new InterstitialCleanupRunnable(interstitial));
    }

    /** Launches the installed game with that package. */
    static void launchGame(AdServerInterstitial interstitial, String packageName) {
        // getLaunchIntentForPackage returns null when no such package is installed, and then
        // nothing happens.
        Intent intent = interstitial.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            interstitial.startActivity(intent);
        }
    }

    /** Opens a link. */
    static void openLink(AdServerInterstitial interstitial, String url) {
        // Unlike openMarket and openYoutube, no fallback is tried here.
        interstitial.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    /** Opens a market link; without a store app, its web page. */
    static void openMarket(AdServerInterstitial interstitial, String url) {
        openOr(interstitial, url, url.replace("market://", "https://play.google.com/store/apps/"));
    }

    /** Opens a YouTube link; without the YouTube app, its web page. */
    static void openYoutube(AdServerInterstitial interstitial, String url) {
        // The text after "vnd.youtube:" becomes the v parameter of the YouTube watch page.
        openOr(interstitial, url, "http://www.youtube.com/watch?v=" + url.replace("vnd.youtube:", ""));
    }

    /** The store app's intent for an "skt:" action, or null when the store is not installed. */
    static Intent storeIntent(AdServerInterstitial interstitial, Context context, String action) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(storePackage);
        if (intent != null) {
            // The action string replaces the launch intent's data, so the store app receives it as
            // the intent's data.
            intent.setData(Uri.parse(action));
        }
        return intent;
    }

    private static void openOr(AdServerInterstitial interstitial, String url, String webUrl) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // An empty match list means no activity takes the app URI, so the web address is used
        // instead.
        if (interstitial.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
        }
        interstitial.startActivity(intent);
    }
}
