package com.solsatra.android.GAND.GloftDKHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;
import com.tapjoy.TapjoyConnect;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Ads: banner, interstitial, free cash, Tapjoy award and the ad screen, against a local ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Keys are substrings of the request URI and values are response bodies; a URI that matches no
     * key gets a 404.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Synchronized because the server thread appends while tests read; streaming over it still
     * needs the explicit lock that asked takes.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private Game game;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            String body = null;
            // Every key is checked, so when keys overlap, the last match in the map's iteration
            // order wins.
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (uri.contains(answer.getKey())) {
                    body = answer.getValue();
                }
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 declares that there is no body, which covers the 404 and any empty
            // answer.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = GameTestSupport.base(server);
        // Only the host part is set here; the capitalized parts of the template are kept as
        // written.
        AdServer.requestUrlTemplate = base + "/ads?game=GAME_CODE&lg=LANGUAGE&udid=UDID&d=DEVICE_NAME&ver=GAMEVERSION";
        TapjoyConnect.serverUrl = base + "/tj/";
        Game.tapjoyUrlTemplate = base + "/ACTION?game=GGI&user=udid:DEVICEID";
        // These statics outlive each Game, so they are reset before startGame for every test.
        Game.tapjoyAwardReady = true;
        Game.adsShown = false;
        game = GameTestSupport.startGame();
        // The loop body is empty because each started() call removes one queued intent, which
        // leaves the queue empty once launch is done.
        while (started() != null) {
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 750 rounds of 20 ms, about 15 seconds, idling the main looper each round;
        // the final assert fails the test on timeout.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Removes and returns the next started activity intent, or returns null when none is queued.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitStarted() throws InterruptedException {
        // Peeks while polling so the queue stays intact, and takes the intent only after it
        // appears.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started();
    }

    /**
     * Counts the recorded URIs that contain part, holding the list's lock while it streams.
     */
    private int asked(String part) {
        synchronized (requests) {
            return (int) requests.stream().filter(r -> r.contains(part)).count();
        }
    }

    @Test
    public void bannerShowsTheFirstSupportedWebBannerHidesAndComesBackOnResume() throws Exception {
        // The banner list names several providers, and the view is expected to load the first one
        // the game supports.
        answers.put("banners=1", "BANNERS:OTHER|SOLSATRA|TAPJOY");
        // The 2 shows up as type=2 in the request and the 81 as the ad layout's gravity.
        Game.showAds(2, 81);
        WebView banner = Game.adServer.adWebView;
        await(() -> banner.getVisibility() == View.VISIBLE);
        // The loaded URL is the banner template's part before the question mark, followed by
        // ?data=.
        assertTrue(shadowOf(banner).getLastLoadedUrl().startsWith(AdServer.bannerUrlTemplate.split("[?]")[0] + "?data="));
        assertEquals(1, asked("type=2"));
        assertEquals("nativeMustInterruptBannerThread()", GameTestSupport.engineCall("nativeMustInterruptBannerThread"));
        assertEquals(81, Game.adLayout.getGravity());
        assertTrue(Game.adsShown);

        // hideAds turns the view to GONE at once, so no polling is needed before this check.
        Game.hideAds();
        assertEquals(View.GONE, banner.getVisibility());
        Game.showAds(2, 81);
        await(() -> banner.getVisibility() == View.VISIBLE);
        // Pausing the controller hides the banner, and resuming brings it back after the server
        // answers.
        GameTestSupport.controller.pause();
        assertEquals(View.GONE, banner.getVisibility());
        GameTestSupport.controller.resume();
        await(() -> banner.getVisibility() == View.VISIBLE);
        // Three banner requests are expected across the whole sequence of show, hide, show, pause
        // and resume.
        assertEquals(3, asked("banners=1"));
    }

    @Test
    public void bannerFromTapjoyIsAddedAndNothingIsAskedWithoutNetwork() throws Exception {
        answers.put("banners=1", "BANNERS:TAPJOY");
        // The Tapjoy display_ad body is loaded into a second WebView child of adLayout, and
        // hideAds removes that child again.
        answers.put("/tj/display_ad", "<b>ad</b>");
        Game.showAds(0, 49);
        await(() -> Game.adLayout.getChildCount() == 2);
        WebView tapjoy = (WebView) Game.adLayout.getChildAt(1);
        assertEquals("<b>ad</b>", shadowOf(tapjoy).getLastLoadDataWithBaseURL().data);
        Game.hideAds();
        assertEquals(1, Game.adLayout.getChildCount());

        // With no active default network, showAds makes no request: the count stays at 1 and
        // adsShown stays false.
        shadowOf((ConnectivityManager) game.getApplicationContext().getSystemService("connectivity")).setDefaultNetworkActive(false);
        Game.showAds(0, 49);
        // The fixed sleep gives any background request time to be recorded before the count is
        // checked.
        Thread.sleep(200);
        assertEquals(1, asked("banners=1"));
        assertFalse(Game.adsShown);
    }

    @Test
    public void interstitialOpensTheFirstSupportedProviderAndNothingOnZero() throws Exception {
        answers.put("interstitials=1", "INTERSTITIALS:OTHER|SOLSATRA");
        Game.showInterstitial();
        Intent intent = awaitStarted();
        assertEquals(AdServerInterstitial.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("interstitial_url");
        // The interstitial URL is the template's part before the question mark with ?data= and a
        // trailing &enc=1.
        assertTrue(url, url.startsWith(AdServer.interstitialUrlTemplate.split("[?]")[0] + "?data=") && url.endsWith("&enc=1"));
        // The orientation extra is 1 when the configuration orientation is 1, and 0 otherwise.
        assertEquals(game.getResources().getConfiguration().orientation == 1 ? 1 : 0, intent.getIntExtra("orientation", -1));

        // An answer of 0 means no interstitial is available, so the second request is made but no
        // activity starts.
        answers.put("interstitials=1", "0");
        // Waits until no request is in progress before the second showInterstitial call.
        await(() -> !Game.adServer.requestInProgress);
        Game.showInterstitial();
        await(() -> asked("interstitials=1") == 2 && !Game.adServer.requestInProgress);
        assertNull(started());
    }

    private AdServerInterstitial interstitial() {
        // Builds a fully set-up interstitial screen, whose WebViewClient the route tests call
        // directly.
        Intent intent = new Intent(game, AdServerInterstitial.class).putExtra("interstitial_url", "http://127.0.0.1:1/i").putExtra("orientation", 1);
        return Robolectric.buildActivity(AdServerInterstitial.class, intent).setup().get();
    }

    @Test
    public void interstitialRoutesDoWhatTheySay() throws Exception {
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the other package so that play: can resolve and start
        // it.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(other, launcher);
        String redirect = "http://ingameads.publisher.example/redir/?from=DKHP&op=X";
        // Each row pairs a URL with the package or data string of the activity it should start, or
        // null when none should start. Market and video schemes are expected to be rewritten to
        // web URLs, play: starts the named package's launcher, and goto: calls the engine. Every
        // one of these is overridden and finishes the screen.
        String[][] routes = {
            {"exit:", null},
            {"play:com.example.other?x=1", "com.example.other"},
            {"goto:shop", null},
            {"link:http://example.com/a", "http://example.com/a"},
            {"market://details?id=com.example.x", "https://play.google.com/store/apps/details?id=com.example.x"},
            {"amzn://apps/android?p=com.example.x", "amzn://apps/android?p=com.example.x"},
            {"vnd.youtube:abc", "http://www.youtube.com/watch?v=abc"},
            {redirect, redirect},
        };
        for (String[] route : routes) {
            AdServerInterstitial screen = interstitial();
            assertTrue(shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, route[0]));
            Intent intent = started();
            // The assertion message is the URL itself, so a failure names the route that broke.
            assertEquals(route[0], route[1], intent == null ? null
                    : intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getDataString());
            assertTrue(route[0], screen.isFinishing());
        }
        assertEquals("nativeSplashScreenFunc(shop)", GameTestSupport.engineCall("nativeSplashScreenFunc"));

        AdServerInterstitial screen = interstitial();
        // skt: with no matching app installed shows a toast and finishes the screen once posted
        // work has run.
        shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, "skt:PID");
        await(screen::isFinishing);
        assertEquals("T store application not installed...", ShadowToast.getTextOfLatestToast());

        // Ordinary pages, including a redirect that carries t=bundle instead of op, load in the
        // same WebView and keep the screen open.
        for (String page : new String[] {"http://ingameads.publisher.example/redir/?from=DKHP&t=bundle", "http://example.com/page"}) {
            screen = interstitial();
            shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, page);
            assertEquals(page, shadowOf(screen.webView).getLastLoadedUrl());
            assertFalse(screen.isFinishing());
        }
        assertNull(started());
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        // A finished load makes the WebView visible.
        client.onPageFinished(screen.webView, "http://example.com/page");
        assertEquals(View.VISIBLE, screen.webView.getVisibility());
        // After a load error, the next page-finished callback closes the screen.
        client.onReceivedError(screen.webView, -2, "failed", "http://example.com/page");
        client.onPageFinished(screen.webView, "http://example.com/page");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void freeCashIsReadyWhenTapjoyIsListedAndShowsTheOffers() throws Exception {
        // A free-cash list that contains TAPOFFERS makes checkFreeCashReady true, and showFreeCash
        // then opens the offers URL on the Tapjoy server.
        answers.put("freecash=1", "FREECASH:OTHER|TAPOFFERS");
        Game.loadFreeCash(4);
        await(Game::checkFreeCashReady);
        assertEquals(1, asked("type=4"));
        Game.showFreeCash();
        assertEquals(TapjoyConnect.serverUrl + "get_offers?app_id=YOUR_TAPJOY_APP_ID", awaitStarted().getDataString());

        // Without a supported provider, the AdServer log ends with ready=false.
        answers.put("freecash=1", "FREECASH:OTHER");
        Game.loadFreeCash(4);
        await(() -> ShadowLog.getLogsForTag("AdServer").stream().anyMatch(l -> l.msg.endsWith("ready=false")));
        assertFalse(Game.checkFreeCashReady());
        Game.showFreeCash();
        Thread.sleep(200);
        // When free cash is not ready, showFreeCash is expected to request again, giving 3
        // requests in total: two loads and one show.
        assertEquals(3, asked("freecash=1"));
    }

    @Test
    public void tapjoyAwardShowsTheSummedAmountAndHandsItToTheEngine() throws Exception {
        // The amounts 5 and 7 are summed to 12, which the dialog shows and the positive button
        // passes to the engine with diamond.
        answers.put("/retrieveitems", "{\"status\":\"0\",\"msg\":\"OK\",\"items\":[{\"amount\":\"5\"},{\"amount\":\"7\"}]}");
        answers.put("/clearItems", "{\"status\":\"0\",\"msg\":\"OK\",\"count\":\"2\"}");
        Game.updateAwardByTypeInTapjoy(1);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.FREECASE_TITLE_FR), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(" 12 "));
        // tapjoyAwardReady stays false while the dialog is open and is set back to true only after
        // the click.
        assertFalse(Game.tapjoyAwardReady);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nativeUpdateAwardByADS(12, diamond)", GameTestSupport.engineCall("nativeUpdateAwardByADS"));
        assertTrue(Game.tapjoyAwardReady);
    }

    @Test
    public void tapjoyAwardShowsNothingAndReArmsOnEmptyRefusedOrMissingAnswers() throws Exception {
        String ok = "{\"status\":\"0\",\"msg\":\"OK\",";
        // Each row pairs a retrieve body with a clear body: empty items, retrieve status 1, clear
        // status 1, clear count 0, and no answers at all (404). Every case must show no dialog and
        // must set tapjoyAwardReady back to true.
        String[][] cases = {
            {ok + "\"items\":[]}", ok + "\"count\":\"2\"}"},
            {"{\"status\":\"1\",\"msg\":\"NO\",\"items\":[{\"amount\":\"5\"}]}", ok + "\"count\":\"2\"}"},
            {ok + "\"items\":[{\"amount\":\"5\"}]}", "{\"status\":\"1\",\"msg\":\"NO\",\"count\":\"2\"}"},
            {ok + "\"items\":[{\"amount\":\"5\"}]}", ok + "\"count\":\"0\"}"},
            {null, null},
        };
        for (int i = 0; i < cases.length; i++) {
            answers.clear();
            if (cases[i][0] != null) {
                answers.put("/retrieveitems", cases[i][0]);
                answers.put("/clearItems", cases[i][1]);
            }
            Game.updateAwardByTypeInTapjoy(0);
            int n = i + 1;
            // n holds the loop index for the lambda; waiting for the nth retrieve and the re-armed
            // flag, then idling, gives any dialog a chance to appear before the null check.
            await(() -> asked("/retrieveitems") == n && Game.tapjoyAwardReady);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("case " + i, ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(Game.tapjoyAwardReady);
        }
        // With the flag false, the call makes no request, so the count stays at cases.length.
        Game.tapjoyAwardReady = false;
        Game.updateAwardByTypeInTapjoy(0);
        Thread.sleep(200);
        assertEquals(cases.length, asked("/retrieveitems"));
    }

    @Test
    public void adScreenButtonsRunTheFourActionsAndShowTheFreeCashButton() throws Exception {
        answers.put("banners=1", "BANNERS:SOLSATRA");
        answers.put("interstitials=1", "INTERSTITIALS:SOLSATRA");
        answers.put("freecash=1", "FREECASH:TAPVIDEO");
        AdServerActivity screen = Robolectric.buildActivity(AdServerActivity.class).setup().get();
        // The content root holds a RelativeLayout whose first child is the row of four buttons.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout buttons = (LinearLayout) layout.getChildAt(0);
        // The fourth button, which shows free cash, starts hidden until a load finds free cash
        // available.
        assertEquals(View.GONE, buttons.getChildAt(3).getVisibility());

        // The first three buttons load a banner, open an interstitial and load free cash, in that
        // order.
        buttons.getChildAt(0).performClick();
        await(() -> screen.helper.adWebView.getVisibility() == View.VISIBLE);
        buttons.getChildAt(1).performClick();
        assertEquals(AdServerInterstitial.class.getName(), awaitStarted().getComponent().getClassName());
        buttons.getChildAt(2).performClick();
        await(() -> "Free cash available.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, buttons.getChildAt(3).getVisibility());
        buttons.getChildAt(3).performClick();
        assertTrue(awaitStarted().getDataString().contains("get_offers"));

        // FREECASH:TAPVIDEO counted as available above, while OTHER makes the load toast that none
        // is available and hides the fourth button again.
        answers.put("freecash=1", "FREECASH:OTHER");
        buttons.getChildAt(2).performClick();
        await(() -> "No free cash available.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, buttons.getChildAt(3).getVisibility());
    }
}
