/*
 * Full-screen in-game promotion screen. onCreate builds the web view and the close and rewards
 * buttons, then borrows IGPFreemium's loader to fill the page by swapping its own WebView into
 * IGPFreemium.webView for that one call. Static flags record whether the screen exists, whether it
 * is in front and whether it should return to the game after a phone call; IgpCallStateListener
 * and IgpOrientationListener read and write them. onDestroy unregisters both listeners and clears
 * the statics. The static helpers let other classes reuse IGPFreemium's YouTube and HTTP code.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * The IGP as a screen of its own, started by GameRenderer when the engine asks for a relaunch.
 * Language codes, loading strings, the HTTP request and the YouTube fallback are IGPFreemium's.
 */
public class IGPFreemiumActivity extends Activity
{
    /**
     * Set in onCreate and cleared in onDestroy; IgpOrientationListener ignores sensor events while
     * it is null.
     */
    public static IGPFreemiumActivity instance = null;
    public static WebView webView = null;
    public static boolean isDialogShown = false;
    /**
     * True only between onResume and onPause; the call listener copies it when a call rings.
     */
    public static boolean inForeground = false;
    public static boolean active = false;
    public static boolean launchIgp = true;
    public static boolean restartAfterCall = false;
    /**
     * Previous call state, written by IgpCallStateListener after each change and starting at idle.
     */
    public static int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    public static boolean onMarkedPage = false;
    public static String pendingInstallUrl = null;
    public static String markedUrlPrefix = "http://ads.example/redir/android/index.php?page=gameinformation";
    public static String neutralUrlPrefix = "http://ads.example/redir/?from=";
    /**
     * Copied from IGPFreemium when this class is first loaded; later reassignment there is not
     * seen here.
     */
    public static String exitUrlPrefix = IGPFreemium.backUrl;
    public static String rewardsUrl = "http://ads.example/redir/rewards.php";
    public static int langIndex = 0;
    /**
     * The same array objects as IGPFreemium's, so changes to elements show up in both places.
     */
    public static String[] langCodes = IGPFreemium.languageCodes;
    public static int[] loadingStrings = IGPFreemium.loadingStrings;
    /**
     * -1 equals SCREEN_ORIENTATION_UNSPECIFIED, so the first landscape or reverse-landscape
     * reading always differs and is applied.
     */
    int currentOrientation = -1;
    IgpOrientationListener orientationListener;
    private PhoneStateListener callListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i("IGPFreemiumActivity", "onCreate");
        instance = this;
        active = true;
        // isDialogShown stays true from creation until onDestroy.
        isDialogShown = true;
        // Takes IGPFreemium's language at creation; later changes there do not update this screen.
        langIndex = IGPFreemium.langIndex;
        setContentView(R.layout.igp_layout);
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new IgpWebViewClient(this));
        webView.setWebChromeClient(new SilentWebChromeClient(this));
        findViewById(R.id.close_btn).setOnTouchListener(new CloseButtonTouchListener(this));
        ImageButton rewardsButton = new ImageButton(this);
        rewardsButton.setImageResource(R.drawable.igp_rewards_button);
        // The rewards button is built in code and added to the root layout with default layout
        // parameters.
        rewardsButton.setOnTouchListener(new RewardsButtonTouchListener(this));
        ((RelativeLayout) findViewById(R.id.igpRootLayout)).addView(rewardsButton);
        orientationListener = new IgpOrientationListener(this, this);
        orientationListener.enable();
        // The call-state listener lets the screen return to the game after a call; onDestroy
        // removes it again.
        callListener = new IgpCallStateListener(this);
        ((TelephonyManager) getSystemService("phone")).listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        // LoadIGP fills the IGP template into IGPFreemium's web view: lend it this screen's one
        WebView dialogWebView = IGPFreemium.webView;
        IGPFreemium.webView = webView;
        IGPFreemium.LoadIGP("DKHP", 724);
        // Restored right after the call so IGPFreemium's own view is back in place for its dialog.
        IGPFreemium.webView = dialogWebView;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause()
    {
        // Cleared before super.onPause, so the flag is already false while the pause runs.
        inForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Both listeners are removed first so no sensor or call event reaches a destroyed screen.
        orientationListener.disable();
        ((TelephonyManager) getSystemService("phone")).listen(callListener, PhoneStateListener.LISTEN_NONE);
        instance = null;
        webView = null;
        isDialogShown = false;
        active = false;
        super.onDestroy();
    }

    final void closeIgp()
    {
        // active goes false at once, before onDestroy runs later.
        active = false;
        finish();
    }

    static void openYoutubeUrl(Activity activity, String url)
    {
        // IGPFreemium.currentActivity points at the given activity only while startYoutube runs,
        // and the finally block restores it even if startYoutube throws.
        Activity previous = IGPFreemium.currentActivity;
        IGPFreemium.currentActivity = activity;
        try
        {
            IGPFreemium.startYoutube(url);
        }
        finally
        {
            IGPFreemium.currentActivity = previous;
        }
    }

    static String getHttpResponse(String url)
    {
        return IGPFreemium.getHttpResponse(url);
    }

    public static void retrieveItems(int langIndex, String gameCode, RewardsCallback callback)
    {
        // The fetch runs on a new thread. RewardsItemsFetcher takes gameCode before langIndex, the
        // reverse of this method's parameters.
        new Thread(new RewardsItemsFetcher(gameCode, langIndex, callback)).start();
    }
}
