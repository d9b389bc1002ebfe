/*
 * Exercises the GLLive web screen, the trophy and welcome-back popups, the login-state probe and
 * the welcome screen through the static Game calls the engine uses. A screen is opened by taking
 * the intent the game started and building that activity with Robolectric, then reading the URL
 * its WebView loaded. URL templates, ready flags and the default locale are static, so reset()
 * puts them back after each test. Network-backed steps use a local HttpServer, whose address
 * replaces the host in the templates.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftDKHP.GLiveHTML.GLLiveActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The GLLive screen, trophies and the welcome screen, as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class GLLiveWelcomeTest {
    /**
     * These values are captured at class load so reset() can restore any template a test
     * overwrote.
     */
    private static final String WELCOME = SplashScreen.welcomeUrlTemplate;
    private static final String LOGIN = Game.glLoginUrlTemplate;
    private static final Locale LOCALE = Locale.getDefault();
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @After
    public void reset() {
        SplashScreen.welcomeUrlTemplate = WELCOME;
        SplashScreen.isReady = false;
        Game.splashScreen = null;
        Game.glLoginUrlTemplate = LOGIN;
        Locale.setDefault(LOCALE);
    }

    /**
     * Takes the next intent the game started and checks it names the expected activity class. It
     * then builds that activity with the same intent, so the activity's create path reads the
     * extras the game set.
     */
    private static <T extends Activity> T open(Class<T> type, Game game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loaded(Activity screen) {
        // Expects the WebView to be the first child of the content view; its shadow reports the
        // last URL passed to it.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private static String lastPopup() {
        // The popup is added by posted work, so the main looper is idled first; the newest child
        // of gameLayout is then taken as the popup.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) Game.gameLayout.getChildAt(Game.gameLayout.getChildCount() - 1)).getText().toString();
    }

    private static boolean logged(String message) {
        // Matches by prefix, so a message with trailing detail still counts.
        return ShadowLog.getLogsForTag("GLLive").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    /** Readies the welcome screen from a local ad server, then shows it in the language given. */
    private static SplashScreenActivity showWelcome(Game game, HttpServer server, int language) throws Exception {
        // GAME_CODE, LANG and UDIDPHONE are placeholders the game fills in; the welcome test below
        // shows them become the game code, a two-letter language and the device id.
        SplashScreen.welcomeUrlTemplate = GameTestSupport.base(server) + "/welcome?from=GAME_CODE&lg=LANG&udid=UDIDPHONE";
        // Readiness is set by background work, so isReady is polled for up to about three seconds
        // before the launch.
        Game.startWelcomeScreen(1);
        for (int i = 0; i < 300 && !SplashScreen.isReady; i++) {
            Thread.sleep(10);
        }
        // A result of 1 means the screen was launched; the call returns 0 while the screen is not
        // ready.
        assertEquals(1, Game.launchWelcomeScr(language));
        return open(SplashScreenActivity.class, game);
    }

    @Test
    public void launchGLiveHtml5LogsInWithTheCredentialsItIsGiven() {
        Game game = GameTestSupport.startGame();
        // The first two arguments select the create-account and reset-password pages, and the
        // fourth selects the language, here 2 giving DE. The user name and password are
        // URL-encoded, so & becomes %26 and the comma in the trophy list becomes %2C.
        Game.launchGLiveHtml5(0, 0, 0, 2, "t1,t2", "bob", "p&w");
        GLLiveActivity glive = open(GLLiveActivity.class, game);
        assertEquals("http://gllive.example/html5/index.php?game=YOUR_GGI&lang=DE"
                + "&action=login&username=bob&password=p%26w&trophies=t1%2Ct2", loaded(glive));
        assertEquals("bob", Game.getGLLiveUserName());
        assertEquals("p&w", Game.getGLLivePwd());
    }

    @Test
    public void createAccountAndResetPasswordOpenTheirPagesWithoutCredentials() {
        Game game = GameTestSupport.startGame();
        Game.launchGLiveHtml5(1, 0, 0, 1, "t", "ann", "x");
        assertEquals("http://gllive.example/html5/index.php?game=YOUR_GGI&lang=FR&action=createaccount",
                loaded(open(GLLiveActivity.class, game)));
        Game.launchGLiveHtml5(0, 1, 0, 0, "t", "ann", "x");
        assertEquals("http://gllive.example/html5/index.php?game=YOUR_GGI&lang=EN&action=resetpassword",
                loaded(open(GLLiveActivity.class, game)));
        // A create-account or reset call passes a user name but does not store it.
        assertFalse("ann".equals(Game.getGLLiveUserName()));
    }

    @Test
    public void loginStateIsOneOnlyWhenTheLoginUrlAnswers() throws Exception {
        GameTestSupport.startGame();
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            // The content length of 2 matches the two bytes written.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        Locale.setDefault(Locale.FRANCE);
        Game.glLoginUrlTemplate = GameTestSupport.base(server) + "/login?identifier=UDID&lg=LANG";
        // The probe returns 1 when the login URL answers with success. The recorded query shows
        // UDID became the device id and LANG the default locale's language in capitals.
        assertEquals(1, Game.getGLLiveLoginState());
        assertEquals(List.of("identifier=" + Device.getDeviceId() + "&lg=FR"), asked);
        // No context is bound to /nologin, so the server answers 404 and the state is 0.
        Game.glLoginUrlTemplate = GameTestSupport.base(server) + "/nologin?identifier=UDID&lg=LANG";
        assertEquals(0, Game.getGLLiveLoginState());
        server.stop(0);
    }

    @Test
    public void notifyTrophyShowsItForAWhileAndReportsSuccess() {
        GameTestSupport.startGame();
        Game.notifyTrophy(7, "Gold", "Won ten fights");
        // The title and the text are joined with a newline.
        assertEquals("Gold\nWon ten fights", lastPopup());
        assertTrue(logged("show TrophyNotify success, id = 7"));
        int shown = Game.gameLayout.getChildCount();
        // Four seconds of looper time is enough for the popup's timed removal, which takes away
        // exactly one child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(shown - 1, Game.gameLayout.getChildCount());
    }

    @Test
    public void trophyFailureIsReportedAndWelcomeBackPopsUp() {
        GameTestSupport.startGame();
        RelativeLayout layout = Game.gameLayout;
        // With no layout, the posted work throws; the failure is caught and logged with the
        // exception, and the layout is put back before the next popup.
        Game.gameLayout = null;
        Game.notifyTrophy(8, "Silver", "Lost");
        shadowOf(Looper.getMainLooper()).idle();
        Game.gameLayout = layout;
        assertTrue(logged("show TrophyNotify failed, id = 8 errMsg = java.lang.NullPointerException"));
        Game.showWelcomeBackGLLive(1, "bob", "Welcome back!");
        assertEquals("bob\nWelcome back!", lastPopup());
    }

    @Test
    public void welcomeScreenShowsOnceReadyAndBackClosesItOnceLoaded() throws Exception {
        Game game = GameTestSupport.startGame();
        // Before startWelcomeScreen has readied anything, the launch returns 0.
        assertEquals(0, Game.launchWelcomeScr(3));
        HttpServer server = GameTestSupport.serve("/welcome", "<html>welcome</html>");
        SplashScreenActivity splash = showWelcome(game, server, 3);
        // Language 3 becomes IT in the welcome URL.
        String url = GameTestSupport.base(server) + "/welcome?from=YOUR_GGI&lg=IT&udid=" + Device.getDeviceId();
        assertEquals(url, loaded(splash));
        // Back is ignored until the page reports it has finished loading; after onPageFinished,
        // the same key finishes the screen.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertFalse(splash.isFinishing());
        shadowOf(SplashScreenActivity.glView).getWebViewClient().onPageFinished(SplashScreenActivity.glView, url);
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(splash.isFinishing());
        server.stop(0);
    }

    @Test
    public void pageCommandsReachTheEngineAndTheScreenTurnsBetweenLandscapes() throws Exception {
        Game game = GameTestSupport.startGame();
        HttpServer server = GameTestSupport.serve("/welcome", "<html>welcome</html>");
        SplashScreenActivity splash = showWelcome(game, server, 0);
        // The rotation listener maps 90 degrees to requested orientation 8, reverse landscape in
        // Android's constants, and 270 degrees to 0, landscape.
        splash.rotationListener.onOrientationChanged(90);
        assertEquals(8, splash.getRequestedOrientation());
        splash.rotationListener.onOrientationChanged(270);
        assertEquals(0, splash.getRequestedOrientation());
        WebView view = SplashScreenActivity.glView;
        // Ordinary http links are left to the WebView and keep the screen open.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/more"));
        assertFalse(splash.isFinishing());
        // A goto: link is consumed: the text after the scheme goes to nativeSplashScreenFunc and
        // the screen closes.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "goto:shop"));
        assertEquals("nativeSplashScreenFunc(shop)", GameTestSupport.engineCall("nativeSplashScreenFunc"));
        assertTrue(splash.isFinishing());
        server.stop(0);
    }

    @Test
    public void welcomeScreenIsNotReadyWithoutItsServerAndExitsWithTheGame() throws Exception {
        Game game = GameTestSupport.startGame();
        // Port 1 is expected to refuse connections, so the task, run on this thread, ends without
        // the screen becoming ready.
        SplashScreen.welcomeUrlTemplate = "http://127.0.0.1:1/welcome?lg=LANG";
        new WelcomeScreenTask(0).run();
        assertEquals(0, Game.launchWelcomeScr(0));
        HttpServer server = GameTestSupport.serve("/welcome", "<html>welcome</html>");
        SplashScreenActivity splash = showWelcome(game, server, 0);
        // Destroying the game also finishes the welcome screen and clears Game.splashScreen, after
        // which launching reports 0 again.
        GameTestSupport.controller.destroy();
        assertTrue(splash.isFinishing());
        assertNull(Game.splashScreen);
        assertEquals(0, Game.launchWelcomeScr(0));
        server.stop(0);
    }
}
