/*
 * Fetches ad-provider lists from a server on background threads and acts on them on the UI thread.
 * Banners appear as a web page or a Tapjoy display ad, interstitials go through
 * AdServerInterstitialTask, and free cash goes through Tapjoy offers. Request URLs come from
 * templates whose upper-case placeholders fill replaces with device and game values. Flags shared
 * between threads are volatile. setupBanner must run before hideBanner, which uses the WebView it
 * creates.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftDKHP.GLUtils.Encrypter;
import com.tapjoy.TapjoyConnect;

/**
 * Asks the ad server which providers it has for a banner, an interstitial or free cash, and shows
 * the first one it supports.
 */
public class AdServer {
    public static String requestUrlTemplate = "http://ingameads.publisher.example/ads/?game=GAME_CODE&lg=LANGUAGE&udid=UDID&d=DEVICE_NAME&f=FIRMWARE&ver=GAMEVERSION";
    public static String interstitialUrlTemplate = "http://ingameads.publisher.example/interstitial/?from=FROM&lg=LANG&country=COUNTRY&d=DEVICE&f=FIRMWARE&udid=UDIDPHONE&ver=VERSION";
    public static String bannerUrlTemplate = "http://ingameads.publisher.example/banner/?from=GAME_CODE&lg=LANGUAGE&udid=UDID&d=DEVICE_NAME&f=FIRMWARE&ver=GAMEVERSION";
    static final String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
    /**
     * 10000 ms, that is 10 seconds, is the longest a banner thread sleeps waiting for a Tapjoy
     * display ad.
     */
    static final long TAPJOY_WAIT_MS = 10000;
    /**
     * Static, so one saved value is shared by all AdServer instances. onPause sets it and onResume
     * consumes it.
     */
    private static boolean showOnResume = false;

    final Activity context;
    final String[] languageCodes = IGPFreemium.languageCodes;
    int languageIndex = 0;
    final String gameCode = Game.gameCode;
    final String gameVersion;
    String requestUrl;
    String interstitialUrl;
    /**
     * showInterstitial checks and sets this on the caller's thread, so further calls do nothing
     * while it stays true.
     */
    volatile boolean requestInProgress = false;
    int adType = 0;
    int bannerPosition;
    volatile boolean freeCashReady = false;
    RelativeLayout.LayoutParams bannerParams;
    RelativeLayout bannerLayout;
    WebView adWebView;
    volatile View tapjoyView;
    volatile boolean tapjoyBannerLoaded = false;
    Thread waitThread;

    public AdServer(Activity activity, int position) {
        context = activity;
        bannerPosition = position;
        gameVersion = Game.getVersionName(activity, AdServer.class);
        TapjoyConnect.requestTapjoyConnect(activity, TAPJOY_APP_ID);
    }

    /** The server's answer is a list like "BANNERS:SOLSATRA|TAPJOY", or null when it can't be had. */
    static String getHttpResponse(String url) {
        Log.d("AdServer", "request " + url);
        return IGPFreemium.getHttpResponse(url);
    }

    /** A "goto:" command of an ad page is handed to the game. */
    static void handleGotoString(String s) {
        Game.splashScreenFunc(s);
    }

    static void onPause() {
        showOnResume = Game.adsShown;
    }

    /**
     * If ads were shown at the last pause, Game.adsShown is set back to true. The saved flag is
     * then cleared, so a second resume without a pause changes nothing.
     */
    static void onResume() {
        if (showOnResume) {
            Game.adsShown = true;
        }
        showOnResume = false;
    }

    /** A template with the request placeholders filled in. */
    final String fill(String template) {
        // Each placeholder is replaced in turn and spaces are stripped at the end. With
        // manufacturer "Acme" and model "X 1", the device becomes "Acme_X1". Names fill does not
        // know, such as LANG or UDIDPHONE in interstitialUrlTemplate, are left in place.
        // Lower-case parameter names stay because replace is case-sensitive.
        String url = template.replace("LANGUAGE", languageCodes[languageIndex]).replace("GAME_CODE", gameCode);
        url = url.replace("UDID", Device.getDeviceId()).replace("DEVICE_NAME", Build.MANUFACTURER + "_" + Build.MODEL);
        return url.replace("FIRMWARE", Build.VERSION.RELEASE).replace("GAMEVERSION", gameVersion).replaceAll(" ", "");
    }

    /** Asks the server which providers it has for banners or free cash, of the current adType. */
    final String ask(String kind) {
        // With kind "banners" and adType 0, the filled request URL gets "&banners=1&type=0"
        // appended.
        return getHttpResponse(fill(requestUrlTemplate) + "&" + kind + "=1&type=" + adType);
    }

    public void setupBanner(RelativeLayout layout) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts a 320 by 50 dp banner to pixels: at density 2.0 the WebView is 640 by 100.
        bannerParams = new RelativeLayout.LayoutParams((int) (320 * density), (int) (50 * density));
        adWebView = new WebView(context);
        adWebView.getSettings().setJavaScriptEnabled(true);
        adWebView.setVisibility(View.GONE);
        bannerLayout = layout;
        layout.setGravity(bannerPosition);
        layout.addView(adWebView, bannerParams);
    }

    public void showBanner(RelativeLayout layout) {
        new ShowBannerThread(this, layout).start();
    }

    public void hideBanner(RelativeLayout layout) {
        context.runOnUiThread(new HideBannerRunnable(this, layout));
    }

    public void showInterstitial() {
        if (!requestInProgress) {
            requestInProgress = true;
            new Thread(new AdServerInterstitialTask(this)).start();
        }
    }

    public void loadFreeCash() {
        // Cleared before the request starts, so readers see not ready until the new answer
        // arrives.
        freeCashReady = false;
        new Thread(new FreeCashRequest(this, false)).start();
    }

    public void showFreeCash() {
        new Thread(new FreeCashRequest(this, true)).start();
    }

    /** The ad screen's buttons (AdServerActivity): banner, interstitial, load and show free cash. */
    void onBannerButtonClick(Context screen) {
        showBanner(bannerLayout);
    }

    void onInterstitialButtonClick(Context screen) {
        showInterstitial();
    }

    void onLoadFreeCashButtonClick() {
        loadFreeCash();
    }

    void onFreeCashButtonClick() {
        showFreeCash();
    }

    /** Shows the first banner the server lists that is supported: a web banner or a Tapjoy one. */
    static final class ShowBannerThread extends Thread {
        final AdServer adServer;
        final RelativeLayout bannerLayout;

        ShowBannerThread(AdServer adServer, RelativeLayout layout) {
            this.adServer = adServer;
            this.bannerLayout = layout;
        }

        public void run() {
            String answer = adServer.ask("banners");
            // The native interrupt check runs only after the network answer, so a thread can still
            // stop here before touching the UI.
            if (answer == null || answer.equals("0") || Game.nativeMustInterruptBannerThread() == 1) {
                return;
            }
            // For "BANNERS:SOLSATRA|TAPJOY", the names are SOLSATRA, then TAPJOY. The first
            // supported one wins, and unknown names are skipped.
            for (String name : answer.replace("BANNERS:", "").split("\\|")) {
                if (name.equals("SOLSATRA")) {
                    // Splits the filled banner URL at "?" into address and query. The query is
                    // encrypted and sent as data with enc=1.
                    String[] split = adServer.fill(bannerUrlTemplate).split("[?]");
                    String url = split[0] + "?data=" + Encrypter.crypt(split[1]) + "&enc=1";
                    // Both runnables go to the UI thread in this order, so the URL load is queued
                    // before the banner is shown.
                    adServer.context.runOnUiThread(new LoadUrlRunnable(this, url));
                    adServer.context.runOnUiThread(new ShowBannerRunnable(this));
                    return;
                }
                // Because of the &&, Tapjoy is asked only when the name is TAPJOY, and that ask
                // blocks this thread for up to TAPJOY_WAIT_MS.
                if (name.equals("TAPJOY") && showTapjoyBanner()) {
                    adServer.context.runOnUiThread(new AddBannerRunnable(this));
                    return;
                }
            }
        }

        /** Waits until TapjoyViewListener wakes this thread with the banner view or without one. */
        private boolean showTapjoyBanner() {
            adServer.tapjoyBannerLoaded = false;
            adServer.waitThread = this;
            TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(new TapjoyViewListener(adServer));
            try {
                // Sleeps the full wait unless interrupted. An interrupt that wakes it early is
                // swallowed, and tapjoyBannerLoaded alone decides the result.
                Thread.sleep(TAPJOY_WAIT_MS);
            } catch (InterruptedException e) {
            }
            return adServer.tapjoyBannerLoaded;
        }
    }

    static final class HideBannerRunnable implements Runnable {
        final AdServer adServer;
        final RelativeLayout layout;

        HideBannerRunnable(AdServer adServer, RelativeLayout layout) {
            this.adServer = adServer;
            this.layout = layout;
        }

        public void run() {
            adServer.adWebView.setVisibility(View.GONE);
            if (adServer.tapjoyView != null) {
                layout.removeView(adServer.tapjoyView);
            }
        }
    }

    /** Asks the server for free cash; ready when it lists a Tapjoy offer, which show then opens. */
    static final class FreeCashRequest implements Runnable {
        final AdServer adServer;
        final boolean show;

        FreeCashRequest(AdServer adServer, boolean show) {
            this.adServer = adServer;
            this.show = show;
        }

        public void run() {
            String answer = adServer.ask("freecash");
            // Wrapping the list in bars makes only whole names match. "FREECASH:TAPOFFERS|X"
            // becomes "|TAPOFFERS|X|", which is ready. A null answer becomes "||", which is not.
            String list = "|" + (answer == null ? "" : answer.replace("FREECASH:", "")) + "|";
            adServer.freeCashReady = list.contains("|TAPOFFERS|") || list.contains("|TAPVIDEO|");
            Log.d("AdServer", "free cash " + list + " ready=" + adServer.freeCashReady);
            if (show && adServer.freeCashReady) {
                // The FREECASH: prefix is stripped again from the raw answer, so the runnable gets
                // the bare list without the added bars.
                adServer.context.runOnUiThread(new TapjoyOffersRunnable(this, answer.replace("FREECASH:", "")));
            }
        }
    }
}
