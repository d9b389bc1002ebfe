/*
 * Checks the IGP dialog that Game.launchIGP shows, where its links lead, and the rewards fetched
 * on resume. Each test resets the static IGP state and starts a fresh game. AsyncTasks are forced
 * to run inline. launchIGP only loads its URL after the looper idles, because the dialog layout
 * provides the width. Rewards fetches are awaited by polling the IGP_FREEMIUM log. Shown alerts
 * are counted against a before value, since earlier dialogs stay in the shadow's list.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The IGP dialog, its links, and the rewards asked for on resume. */
@RunWith(RobolectricTestRunner.class)
public class IgpTest {
    private Game game;

    @Before
    public void setUp() {
        // AsyncTask work runs inline on the calling thread instead of a background pool, so fetch
        // results can be checked in the same test.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Both are static and outlive a test. Resetting them makes launchIGP build a new dialog
        // and start with no link clicked.
        IGPFreemium.linkClicked = false;
        Game.igpFreemium = null;
        game = GameTestSupport.startGame();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /**
     * Polls the IGP_FREEMIUM log up to 500 times, 20 ms apart, which is about ten seconds, for a
     * message containing the given part. Once it is found, the looper idles so posted dialogs
     * appear. On timeout it throws AssertionError.
     */
    private static String awaitLog(String part) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IGP_FREEMIUM")) {
                if (item.msg.contains(part)) {
                    idle();
                    return item.msg;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no log with " + part);
    }

    /**
     * ShadowDialog keeps every dialog shown during the test. Only AlertDialogs still showing are
     * counted, which is why callers compare against a count taken earlier.
     */
    private static List<AlertDialog> alerts() {
        List<AlertDialog> alerts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                alerts.add((AlertDialog) dialog);
            }
        }
        return alerts;
    }

    @Test
    public void launchIgpShowsTheDialogAndLoadsTheFilledUrl() {
        // Language 2 is expected to select the DE resources for the background, the loading text
        // and the lg parameter. Opening the dialog also pauses music.
        Game.launchIGP(2);
        assertNull(loaded(IGPFreemium.webView)); // the load waits for the dialog's layout, which gives the width
        idle();

        Dialog dialog = Game.igpFreemium.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.window_title_de,
                shadowOf(dialog.findViewById(R.id.igpRootLayout).getBackground()).getCreatedFromResId());
        assertEquals(game.getString(R.string.IGP_LOADING_DE), shadowOf(Game.igpFreemium.progressDialog).getMessage());
        assertNotNull(GameTestSupport.engineCall("nativePauseMusic"));
        // The device is the manufacturer and model joined by an underscore with spaces removed.
        // The width is read from the web view after layout.
        String device = (Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "");
        assertEquals("http://ingameads.studio.example/redir/freemium/hdfreemium.php?from=DKHP&country="
                + Locale.getDefault().getCountry() + "&lg=DE&udid=" + Device.getDeviceId()
                + "&ver=1.4.3&d=" + device + "&f=" + Build.VERSION.RELEASE.replace(" ", "")
                + "&game_ver=1.4.3&igp_rev=1002&os=android&rewards=1&width=" + IGPFreemium.webView.getWidth(),
                loaded(IGPFreemium.webView));

        WebView view = IGPFreemium.webView;
        // Finishing the page hides the progress dialog.
        shadowOf(view).getWebViewClient().onPageFinished(view, loaded(view));
        idle();
        assertFalse(Game.igpFreemium.progressDialog.isShowing());

        // The close button dismisses the dialog and resumes music.
        IGPFreemium.closeButton.performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(GameTestSupport.engineCall("nativeResumeMusic"));
    }

    @Test
    public void outOfRangeLanguageShowsEnglishButKeepsTheRawValue() {
        // Values outside the supported range, here -1 and 10, must show English text and send
        // lg=EN, while languageIGP keeps the raw value.
        for (int language : new int[] {-1, 10}) {
            Game.launchIGP(language);
            idle();
            assertEquals(language, Game.languageIGP);
            assertEquals(game.getString(R.string.IGP_LOADING_EN), shadowOf(Game.igpFreemium.progressDialog).getMessage());
            assertTrue(loaded(IGPFreemium.webView).contains("&lg=EN&"));
        }
    }

    @Test
    public void dialogLinksGoWhereTheirKindSays() {
        Game.launchIGP(0);
        idle();
        WebView view = IGPFreemium.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // A play link to this game's own package starts Game, hides the dialog and sets
        // linkClicked.
        client.shouldOverrideUrlLoading(view, "play:" + game.getPackageName() + "?from=igp");
        assertEquals(Game.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(Game.igpFreemium.dialog.isShowing());
        assertTrue(IGPFreemium.linkClicked);

        String ad = "http://ingameads.studio.example/redir/?from=DKHP&game=X";
        client.shouldOverrideUrlLoading(view, ad);
        assertEquals(ad, nextStarted().getDataString());
        client.shouldOverrideUrlLoading(view, "vnd.youtube:abc");
        assertEquals("http://www.youtube.com/watch?v=abc", nextStarted().getDataString());
        client.shouldOverrideUrlLoading(view, "amzn://apps/android?p=x");
        assertEquals("amzn://apps/android?p=x", nextStarted().getDataString());

        // An ad link with ctg=PLAY loads inside the view instead of starting an activity.
        String play = ad + "&ctg=PLAY";
        client.shouldOverrideUrlLoading(view, play);
        assertEquals(play, loaded(view));
        assertNull(nextStarted());

        // The log is cleared so the resume-music call found next can only come from the back URL.
        // That URL also clears linkClicked.
        ShadowLog.clear();
        client.shouldOverrideUrlLoading(view, IGPFreemium.backUrl + "/");
        assertNotNull(GameTestSupport.engineCall("nativeResumeMusic"));
        assertFalse(IGPFreemium.linkClicked);

        // An SSL error must cancel the load; the handler records whether cancel was called.
        boolean[] cancelled = {false};
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void resumingAfterALinkLoadsTheIgpAgainOnce() {
        Game.launchIGP(1);
        idle();
        WebView first = IGPFreemium.webView;
        // Following any link sets linkClicked. The first resume then rebuilds the web view and
        // shows the dialog again with language 1, FR. The flag is cleared by then, so the second
        // resume keeps the same view.
        shadowOf(first).getWebViewClient().shouldOverrideUrlLoading(first, "amzn://x");

        GameTestSupport.controller.pause().resume();
        idle();
        WebView second = IGPFreemium.webView;
        assertNotSame(first, second);
        assertTrue(Game.igpFreemium.dialog.isShowing());
        assertTrue(loaded(second).contains("&lg=FR&"));

        GameTestSupport.controller.pause().resume();
        idle();
        assertSame(second, IGPFreemium.webView);
    }

    @Test
    public void resumeShowsAnAwardDialogPerItem() throws Exception {
        // Two items are expected to give two alerts. languageIGP 3 selects the IT message strings
        // around the amount. The positive button sends the amount and type to the engine.
        String item = "{\"id\":%d,\"type\":\"%s\",\"amount\":%d,\"isInstall\":0,\"destGameCode\":\"X\",\"creation\":\"2012\"}";
        HttpServer server = GameTestSupport.serve("/rewards.php", "{\"status\":0,\"items\":["
                + String.format(item, 1, "cash", 50) + "," + String.format(item, 2, "gold", 7)
                + "],\"message\":{\"title\":\"Gift\",\"content\":\"Thanks\"}}");
        try {
            IGPFreemiumActivity.rewardsUrl = GameTestSupport.base(server) + "/rewards.php";
            Game.languageIGP = 3;
            int before = alerts().size();
            GameTestSupport.controller.pause().resume();
            // The fetch completes asynchronously, so the test waits for the logged message title
            // before counting dialogs.
            awaitLog("title = Gift");

            List<AlertDialog> shown = alerts();
            assertEquals(before + 2, shown.size());
            AlertDialog first = shown.get(before);
            assertEquals(game.getString(R.string.FREECASE_MESSAGE_IT1) + " 50 " + game.getString(R.string.FREECASE_MESSAGE_IT2),
                    shadowOf(first).getMessage().toString());
            first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("nativeUpdateAwardByADS(50, cash)", GameTestSupport.engineCall("nativeUpdateAwardByADS"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void badRewardsAnswersReachOnErrorAndShowNothing() throws Exception {
        // The cases are a nonzero status, an empty item list, truncated JSON, and no server at
        // all. The last one refuses the connection, so the response is null.
        String[][] cases = {
            {"{\"status\":3,\"message\":\"refused\"}", "error_code = 3 error_message = refused"},
            {"{\"status\":0,\"items\":[]}", "error_code = 0 error_message = No items retrieved."},
            {"{\"status\":0,\"items\":[{\"id\":", "error_code = -1 error_message = Exception occured"},
            {null, "error_code = -1 error_message = Response is null"},
        };
        int before = alerts().size();
        for (String[] c : cases) {
            HttpServer server = c[0] == null ? null : GameTestSupport.serve("/rewards.php", c[0]);
            IGPFreemiumActivity.rewardsUrl = server == null ? "http://127.0.0.1:1/rewards.php"
                    : GameTestSupport.base(server) + "/rewards.php";
            ShadowLog.clear();
            // The fetch is called directly instead of through resume. Each case must reach onError
            // with its code and message, and none may show an alert.
            IGPFreemiumActivity.retrieveItems(0, "1431", new FreemiumListener(game));
            awaitLog(c[1]);
            // Only cases that started a server stop one. The refused case has none.
            if (server != null) {
                server.stop(0);
            }
        }
        assertEquals(before, alerts().size());
    }
}
