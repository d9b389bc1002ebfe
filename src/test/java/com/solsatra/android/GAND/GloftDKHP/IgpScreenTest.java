/*
 * Checks the IGP activity the engine requests through setMustRelaunchIGP. A relaunch request is
 * consumed on the next drawn frame, which starts the screen when launchIgp allows it. openScreen
 * builds that activity from the intent the frame started. The tests then drive its WebViewClient,
 * buttons, orientation listener and call listener, and read the results from static
 * IGPFreemiumActivity fields and started activities. Static flags such as launchIgp and
 * pendingInstallUrl carry over between tests, so setUp resets them.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The IGP screen the engine asks for with setMustRelaunchIGP. */
@RunWith(RobolectricTestRunner.class)
public class IgpScreenTest {
    private Game game;
    private ActivityController<IGPFreemiumActivity> screen;

    @Before
    public void setUp() {
        // Static state survives between tests: launchIgp must be on for a relaunch request to
        // start the screen, and no install URL may be left pending.
        IGPFreemiumActivity.launchIgp = true;
        IGPFreemiumActivity.pendingInstallUrl = null;
        game = GameTestSupport.startGame();
        // Starts are read from the application, so clearing them here limits nextStarted to starts
        // made by the test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The frame must run after the request. The screen is then built from the exact intent that
     * frame started, so it sees the same extras.
     */
    private IGPFreemiumActivity openScreen() {
        Game.setMustRelaunchIGP(1);
        GameTestSupport.playFrames(game, 1);
        Intent started = nextStarted();
        screen = Robolectric.buildActivity(IGPFreemiumActivity.class, started).setup();
        return screen.get();
    }

    /**
     * Down time and event time are equal and metaState is 0. The coordinates are relative to the
     * view.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void relaunchRequestStartsTheIgpScreenOnTheNextFrame() {
        // With launchIgp off, the frame must still consume the request but start nothing.
        IGPFreemiumActivity.launchIgp = false;
        Game.setMustRelaunchIGP(1);
        GameTestSupport.playFrames(game, 1);
        assertNull(nextStarted());
        assertFalse(Game.mustRelaunchIGP);

        // Language index 3 is expected to give lg=IT. While the screen is open CheckDialogH
        // reports 1, and after destroy it reports 0.
        IGPFreemium.langIndex = 3;
        IGPFreemiumActivity activity = openScreen();
        assertEquals(IGPFreemiumActivity.class.getName(), activity.getComponentName().getClassName());
        assertFalse(Game.mustRelaunchIGP);
        assertEquals(1, Game.CheckDialogH());
        String url = shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("?from=DKHP&") && url.contains("&lg=IT&") && url.endsWith("&rewards=1&width=724"));

        activity.onBackPressed();
        screen.pause().stop().destroy();
        assertEquals(0, Game.CheckDialogH());
    }

    @Test
    public void screenLinksFollowIgpWebViewClient() {
        IGPFreemiumActivity activity = openScreen();
        WebView view = IGPFreemiumActivity.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A bundle link with ctg=PLAY loads inside the view with its width parameter dropped. It
        // also stores a pending install URL rewritten to t=game, ctg=FRINSTALL and old_ctg=PLAY.
        client.shouldOverrideUrlLoading(view, "http://ads.example/redir/?from=DKHP&t=bundle&ctg=PLAY&width=724&g=2");
        assertEquals("http://ads.example/redir/?from=DKHP&t=bundle&ctg=PLAY&g=2", shadowOf(view).getLastLoadedUrl());
        String install = "http://ads.example/redir/?from=DKHP&t=game&ctg=FRINSTALL&old_ctg=PLAY&g=2";
        assertEquals(install, IGPFreemiumActivity.pendingInstallUrl);

        // A play link to a package that is not installed opens the pending install URL, clears it
        // and marks the screen inactive. The same link with nothing pending starts nothing.
        client.shouldOverrideUrlLoading(view, "play:com.example.missing?x=1");
        assertEquals(install, nextStarted().getDataString());
        assertNull(IGPFreemiumActivity.pendingInstallUrl);
        assertFalse(IGPFreemiumActivity.active);
        client.shouldOverrideUrlLoading(view, "play:com.example.missing");
        assertNull(nextStarted());

        // A play link to this game's own package returns to Game.
        client.shouldOverrideUrlLoading(view, "play:" + activity.getPackageName());
        assertEquals(Game.class.getName(), nextStarted().getComponent().getClassName());
        client.shouldOverrideUrlLoading(view, "http://ads.example/redir/index.php?from=DKHP&g=3");
        assertEquals("http://ads.example/redir/index.php?from=DKHP&g=3", nextStarted().getDataString());
        // A video-scheme link is rewritten to its web watch URL.
        client.shouldOverrideUrlLoading(view, "vnd.youtube:abc");
        assertEquals("http://www.youtube.com/watch?v=abc", nextStarted().getDataString());

        assertFalse(activity.isFinishing());
        // Any URL with the exit prefix finishes the screen.
        client.shouldOverrideUrlLoading(view, IGPFreemiumActivity.exitUrlPrefix + "/");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLoadsShowTheSpinnerMarkThePageAndFeedTheRewards() {
        openScreen();
        WebView view = IGPFreemiumActivity.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // The marked prefix sets onMarkedPage and shows the loading spinner. The neutral prefix
        // keeps the flag as it was, and any other page clears it.
        client.onPageStarted(view, IGPFreemiumActivity.markedUrlPrefix + "&width=724", null);
        assertTrue(IGPFreemiumActivity.onMarkedPage);
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        client.onPageStarted(view, IGPFreemiumActivity.neutralUrlPrefix + "DKHP", null);
        assertTrue(IGPFreemiumActivity.onMarkedPage);
        client.onPageStarted(view, "http://ads.example/redir/other.php", null);
        assertFalse(IGPFreemiumActivity.onMarkedPage);

        // A finished page hides the spinner and then runs the JS call that asks for the installed
        // games.
        client.onPageFinished(view, "http://ads.example/redir/other.php?a=1&width=724");
        assertFalse(spinner.isShowing());
        assertEquals("javascript:window.JSInterface.getInstalledGames(REWARDS_GAMES_INSTALLED)",
                shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void buttonsActOnAReleaseInside() {
        IGPFreemiumActivity activity = openScreen();
        ViewGroup root = activity.findViewById(R.id.igpRootLayout);
        View close = activity.findViewById(R.id.close_btn);
        // The rewards button is taken to be the root layout's last child.
        View rewards = root.getChildAt(root.getChildCount() - 1);

        touch(rewards, MotionEvent.ACTION_DOWN, 0, 0);
        touch(rewards, MotionEvent.ACTION_UP, 0, 0);
        assertEquals("javascript:showRewardsInfo()", shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl());

        touch(close, MotionEvent.ACTION_DOWN, 0, 0);
        // An up event outside the view's bounds must not close the screen. Only an up event inside
        // it acts.
        touch(close, MotionEvent.ACTION_UP, -5, -5);
        assertFalse(activity.isFinishing());
        touch(close, MotionEvent.ACTION_UP, 0, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenFollowsTheOrientationBands() {
        IGPFreemiumActivity activity = openScreen();
        // Bands here: 90 and 180 give 8, and 270 gives 0. For the same 180 reading, Game expects 0
        // on the default model.
        activity.orientationListener.onOrientationChanged(90);
        assertEquals(8, activity.getRequestedOrientation());
        activity.orientationListener.onOrientationChanged(180);
        assertEquals(8, activity.getRequestedOrientation());
        activity.orientationListener.onOrientationChanged(270);
        assertEquals(0, activity.getRequestedOrientation());
    }

    @Test
    public void aCallThatInterruptsTheScreenReturnsToTheGameAfterIt() {
        IGPFreemiumActivity activity = openScreen();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService("phone");
        // Ringing sets restartAfterCall. The idle state that follows starts Game, finishes the
        // screen and clears the flag.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        assertTrue(IGPFreemiumActivity.restartAfterCall);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(Game.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(IGPFreemiumActivity.restartAfterCall);
    }
}
