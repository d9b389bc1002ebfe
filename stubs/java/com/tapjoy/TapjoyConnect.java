/*
 * The offer wall opens in the external browser, while the Tapjoy SDK shows it in its own in-app
 * web view activity.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Stand-in for the Tapjoy SDK's connection: the offer wall is Tapjoy's web page, opened in the
 * browser; a display ad is the page Tapjoy's server answers, shown in a web view. The server's base
 * URL is a setting.
 */
public final class TapjoyConnect {
    public static String serverUrl = "http://ws.tapjoyads.example/";
    private static TapjoyConnect instance = null;
    private final Activity activity;
    private final String appId;

    private TapjoyConnect(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public static void requestTapjoyConnect(Activity activity, String appId) {
        instance = new TapjoyConnect(activity, appId);
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public static void showOffers() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(serverUrl + "get_offers?app_id=" + instance.appId));
        instance.activity.startActivity(intent);
    }

    /** Asks the server for a display ad on a thread; the listener gets its view on the UI thread. */
    public void getDisplayAd(q listener) {
        new Thread(new DisplayAdRequest(listener)).start();
    }

    private final class DisplayAdRequest implements Runnable {
        private final q listener;
        private String page;

        DisplayAdRequest(q listener) {
            this.listener = listener;
        }

        public void run() {
            if (page == null) {
                page = TapjoyURLConnection.connectToURL(serverUrl + "display_ad", "app_id=" + appId);
                if (page == null || page.length() == 0) {
                    listener.a();
                } else {
                    activity.runOnUiThread(this);
                }
                return;
            }
            WebView view = new WebView(activity);
            view.loadDataWithBaseURL(serverUrl, page, "text/html", "utf-8", null);
            listener.a(view);
        }
    }
}
