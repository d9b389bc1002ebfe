/*
 * Drives the game's static Facebook entry points against a local FbServer that answers or
 * redirects each dialog and API path. Each test then checks the requests the server saw, along
 * with the state, token and reply strings the game exposes. Every test starts a game, clears the
 * static Facebook fields and opens a fresh server, and most begin with login(), since requests,
 * logout and dialogs need a token. The work runs off the calling thread, so results are polled
 * with waitUntil, which keeps idling the main looper so that posted callbacks land.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static com.solsatra.GLSocialLib.facebook.FacebookBridgeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solsatra.GLSocialLib.facebook.FacebookBridgeTest.FbServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Game's Facebook calls, as the engine makes them on a started game. */
@RunWith(RobolectricTestRunner.class)
public class FacebookGameTest {
    /**
     * A fresh server per test, stopped after it; it holds the canned answers and the log of
     * received requests.
     */
    FbServer server;
    Game game;

    @Before
    public void start() throws Exception {
        // Facebook state lives in static fields that outlive a test, so it is cleared before the
        // game starts; otherwise an earlier login would leave the state at logged in.
        Game.facebook = null;
        Game.facebookState = Game.FB_STATE_NONE;
        game = GameTestSupport.startGame();
        server = new FbServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 300 times with a 10 ms sleep, about three seconds, idling the main looper each
     * round, and fails if the condition still does not hold.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitForState(int state) throws InterruptedException {
        waitUntil(() -> Game.GetFacebookState() == state);
    }

    private void login() throws InterruptedException {
        // The redirect fragment carries the token that the game takes as its login result;
        // expires_in is the token lifetime in seconds.
        server.redirect("/dialog/oauth", "#access_token=TOK&expires_in=3600");
        Game.LoginFacebook("123", "[\"publish_stream\",\"email\"]");
        waitForState(Game.FB_STATE_LOGGED_IN);
    }

    @Test
    public void loginLogoutAndRelogin() throws Exception {
        login();
        // The permissions arrive as a JSON array but reach the dialog comma-joined as
        // email,publish_stream, not in the order they were given.
        assertTrue(server.last().contains("client_id=123") && server.last().contains("scope=email,publish_stream"));
        assertEquals("TOK", Game.GetAccessToken());
        server.answer("/rest", "true");
        Game.LogoutFacebook();
        waitForState(Game.FB_STATE_LOGGED_OUT);
        assertTrue(server.last().contains("method=auth.expireSession") && server.last().contains("access_token=TOK"));

        // A token with expires_in=0 still yields a logged-in state, and the second relogin below
        // must reuse it without a new request, which the unchanged request count proves.
        server.redirect("/dialog/oauth", "#access_token=TOK2&expires_in=0");
        Game.ReloginFacebook();
        waitForState(Game.FB_STATE_LOGGED_IN);
        int requests = server.requests.size();
        Game.ReloginFacebook();
        // One idle flushes anything the relogin posted, so a stray request would show up in the
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests.size());
        assertEquals("TOK2", Game.GetAccessToken());
        Game.LogoutFacebookEx();
        waitForState(Game.FB_STATE_LOGGED_OUT);

        // An error fragment instead of a token ends in the failed state rather than in logged out.
        server.redirect("/dialog/oauth", "#error=invalid_scope");
        Game.LoginFacebook("123", "[\"email\"]");
        waitForState(Game.FB_STATE_LOGIN_FAILED);
    }

    @Test
    public void loginThroughTheFacebookAppEndsInOnActivityResult() throws Exception {
        // Registering the Facebook app's auth activity makes login start that activity for a
        // result instead of opening the web dialog.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth"));
        Game.LoginFacebook("123", "[\"email\"]");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult sso = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("email", sso.intent.getStringExtra("scope"));
        // Delivering the result is synchronous, so the state and the token are checked at once
        // without polling.
        shadowOf(game).receiveResult(sso.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "SSO"));
        assertEquals(Game.FB_STATE_LOGGED_IN, Game.GetFacebookState());
        assertEquals("SSO", Game.GetAccessToken());
    }

    @Test
    public void requestsAnswerOnceThroughFbRespond() throws Exception {
        login();
        server.answer("/graph/me/friends", "{\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}]}");
        assertTrue(Game.SendRequest(true, "me/friends", "", "GET"));
        // A reply stays in fbRespond until GetFBRespond reads it, and that read also empties it,
        // so the second read returns "".
        waitUntil(() -> !Game.fbRespond.isEmpty());
        assertEquals("{\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}]}", Game.GetFBRespond());
        assertEquals("", Game.GetFBRespond());
        assertTrue(server.last().contains("access_token=TOK"));

        server.answer("/rest", "{\"error_code\":606,\"error\":\"denied\"}");
        // With false the request goes to the REST path: the second argument's JSON becomes query
        // parameters and the third argument the method. An error body lands in fbRespondError,
        // which empties on read the same way.
        Game.SendRequest(false, "{\"query\":\"SELECT uid FROM user\"}", "fql.query", "GET");
        waitUntil(() -> !Game.fbRespondError.isEmpty());
        assertEquals("{\"error_code\":606,\"error\":\"denied\"}", Game.GetFBRespondError());
        assertEquals("", Game.GetFBRespondError());
        assertTrue(server.last().contains("method=fql.query") && server.last().contains("query=SELECT uid FROM user"));

        server.answer("/graph/me/apprequests", "{\"request\":\"77\"}");
        Game.PostFBInviteFriends("me/apprequests", "{\"message\":\"come\",\"caption\":\"c\",\"link\":\"http://l\"}");
        waitUntil(() -> !Game.fbRespond.isEmpty());
        assertEquals("{\"request\":\"77\"}", Game.GetFBRespond());
        // Invites go out as a POST, with the JSON fields sent as form parameters.
        assertTrue(server.last().startsWith("POST /graph/me/apprequests") && server.last().contains("message=come"));
    }

    @Test
    public void publishDialogCompletesCancelsOrFails() throws Exception {
        login();
        // A redirect carrying post_id counts as a completed dialog.
        server.redirect("/dialog/stream.publish", "?post_id=1_2");
        Game.PostPulishDialog("stream.publish", "{\"api_key\":\"k\",\"attachment\":\"{}\",\"action_links\":\"[]\"}");
        await("nativeFBDialogComplete()");
        assertTrue(server.last().contains("attachment={}") && server.last().contains("access_token=TOK"));

        // An empty redirect fails the dialog with false; removing the answer, so the path is not
        // served, fails it with true.
        server.redirect("/dialog/apprequests", "");
        Game.PostPulishDialog("apprequests", "{\"message\":\"m\",\"to\":\"1,2\"}");
        await("nativeFBDialogFialWith(false)");
        assertTrue(server.last().contains("to=1,2"));
        server.answers.remove("/dialog/apprequests");
        Game.PostPulishDialog("apprequests", "{\"message\":\"m\",\"to\":\"1,2\"}");
        await("nativeFBDialogFialWith(true)");
    }

    @Test
    public void avatarsAreSavedPerId() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server.answer("/id1/picture", png.toByteArray());
        server.answer("/id2/picture", png.toByteArray());
        // The HTTP proxy properties send the avatar downloads to the local server that answers
        // /id1/picture and /id2/picture; they are cleared in finally so later tests are not
        // proxied.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Game.GetAvatars("id1,id2", "/fb");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // Each saved id is appended with a trailing comma, so two ids give "id1,id2,".
        assertEquals("id1,id2,", Game.fbRespond);
        for (String id : new String[]{"id1", "id2"}) {
            File saved = new File(Game.getSDFolder() + "/fb/Neighbour/" + id, id);
            // Each file lands at the SD folder plus fb/Neighbour/<id>/<id>. Bytes 1 to 3 of a PNG
            // signature spell PNG, and the length check proves more than the 8-byte signature was
            // written.
            assertTrue(saved.length() > 8 && new String(java.nio.file.Files.readAllBytes(saved.toPath()), 1, 3, "ISO-8859-1").equals("PNG"));
        }
    }
}
