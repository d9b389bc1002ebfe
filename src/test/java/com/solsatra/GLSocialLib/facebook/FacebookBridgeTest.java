package com.solsatra.GLSocialLib.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.solsatra.android.GAND.GloftDKHP.Game;
import com.solsatra.android.GAND.GloftDKHP.GameTestSupport;
import com.solsatra.android.GAND.GloftDKHP.facebook.Facebook;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The engine's Facebook bridge, from a started game. */
@RunWith(RobolectricTestRunner.class)
public class FacebookBridgeTest {

    /** The Facebook hosts on 127.0.0.1: answers (status, Location, body) by path; records each request decoded. */
    public static final class FbServer {
        final HttpServer http;
        /**
         * Maps a request path without its query to {status, Location or null, body as String or
         * byte[]}; a path with no answer gets a 404 with an empty body.
         */
        public final Map<String, Object[]> answers = new ConcurrentHashMap<>();
        /**
         * Each entry is the method, then the decoded path?query, a space and the body; the
         * copy-on-write list lets the test read it while the server thread appends.
         */
        public final List<String> requests = new CopyOnWriteArrayList<>();

        public FbServer() throws IOException {
            // Port 0 lets the system pick a free port, which is read back through getAddress.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", ex -> {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Decoding the whole line lets asserts match plain text such as commas in a scope
                // list; a request with no query is recorded as path?null, because getRawQuery
                // returns null.
                requests.add(ex.getRequestMethod() + " " + URLDecoder.decode(ex.getRequestURI().getRawPath() + "?"
                        + ex.getRequestURI().getRawQuery() + " " + body, StandardCharsets.UTF_8));
                // Looks up by decoded path only, so the same answer serves every query string sent
                // to that path.
                Object[] a = answers.getOrDefault(ex.getRequestURI().getPath(), new Object[]{404, null, ""});
                byte[] bytes = a[2] instanceof byte[] ? (byte[]) a[2] : ((String) a[2]).getBytes(StandardCharsets.UTF_8);
                if (a[1] != null) {
                    ex.getResponseHeaders().add("Location", (String) a[1]);
                }
                // A length of -1 tells HttpServer there is no body, which covers the empty 302 and
                // 404 answers; otherwise the exact byte count is declared.
                ex.sendResponseHeaders((Integer) a[0], bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            });
            http.start();
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            // These are static, so every Facebook request after construction goes to this server
            // until another FbServer overwrites them.
            Facebook.GRAPH_BASE_URL = base + "/graph/";
            Facebook.RESTSERVER_URL = base + "/rest";
            Facebook.DIALOG_BASE_URL = base + "/dialog/";
        }

        public int port() {
            return http.getAddress().getPort();
        }

        public void answer(String path, Object body) {
            answers.put(path, new Object[]{200, null, body});
        }

        /** The dialog page at path redirects to fbconnect://success + values ("#..." or "?..."). */
        public void redirect(String path, String values) {
            // An empty values string gives a bare success URL, which the tests below expect to be
            // reported as not completed.
            answers.put(path, new Object[]{302, "fbconnect://success" + values, ""});
        }

        public String last() {
            // Throws if no request has been recorded yet.
            return requests.get(requests.size() - 1);
        }

        public void stop() {
            http.stop(0);
        }
    }

    /** Waits for the engine to hear a call starting with call, returns it, and clears the log. */
    public static String await(String call) throws InterruptedException {
        // Allows up to 300 rounds of idling plus 10 ms, about 3 seconds, so that results from the
        // server thread can reach the main looper.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String c : GameTestSupport.engineCalls()) {
                if (c.startsWith(call)) {
                    // Clears the log on a match, so the next await starts from an empty log and
                    // cannot pick up this call again.
                    ShadowLog.clear();
                    return c;
                }
            }
            Thread.sleep(10);
        }
        fail("engine did not hear " + call + "; heard " + GameTestSupport.engineCalls());
        return null;
    }

    FbServer server;
    Game game;

    @Before
    public void start() throws Exception {
        game = GameTestSupport.startGame();
        server = new FbServer();
        // The oauth and feed requests are later expected to carry this id as client_id and app_id.
        FacebookAndroidGLSocialLib.SetAppId("123");
    }

    @After
    public void stop() {
        server.stop();
    }

    private SharedPreferences session() {
        return game.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
    }

    /**
     * Writes the token and expiry directly into the bridge's preferences, then calls Init so the
     * bridge loads them. Tests that pass 0 keep the token, while a time in the past clears it.
     */
    private void savedSession(String token, long expires) {
        session().edit().putString("access_token", token).putLong("expires_in", expires).commit();
        FacebookAndroidGLSocialLib.Init();
    }

    @Test
    public void sessionLoadsLogsInSavesAndLogsOut() throws Exception {
        savedSession("SAVED", System.currentTimeMillis() + 60000);
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertEquals("SAVED", FacebookAndroidGLSocialLib.getAccessToken());
        FacebookAndroidGLSocialLib.Login();
        // With a valid saved session, Login completes without sending any request to the server.
        await("nativeOnFBDialogDidComplete()");
        assertTrue(server.requests.isEmpty());

        server.answer("/rest", "true");
        // Logout calls the REST method auth.expireSession, passes its body to the engine as data,
        // and removes the stored token.
        FacebookAndroidGLSocialLib.Logout();
        await("nativeOnFBDataLoad(true)");
        assertTrue(server.last().contains("method=auth.expireSession"));
        assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertNull(session().getString("access_token", null));

        // The fragment form carries the new token, which the bridge saves before it reports
        // completion.
        server.redirect("/dialog/oauth", "#access_token=NEW&expires_in=3600");
        FacebookAndroidGLSocialLib.Login_facade();
        await("nativeOnFBDialogDidComplete()");
        assertTrue(server.last().contains("client_id=123") && server.last().contains("scope=publish_stream,publish_actions,read_friendlists"));
        assertEquals("NEW", session().getString("access_token", null));
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void initClearsAnInvalidSessionAndLoginReportsCancelErrorAndTheAppAnswer() throws Exception {
        savedSession("OLD", System.currentTimeMillis() - 1000);
        assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertNull(session().getString("access_token", null));

        // An access_denied error in the fragment is reported as not completed, not as a failure.
        server.redirect("/dialog/oauth", "#error=access_denied");
        FacebookAndroidGLSocialLib.Login();
        await("nativeOnFBDialogDidNotComplete()");
        // error_code and error_msg in the query become a failure that carries the message.
        server.redirect("/dialog/oauth", "?error_code=100&error_msg=refused");
        FacebookAndroidGLSocialLib.Login();
        assertTrue(await("nativeOnFBFailWithError(").contains("refused"));
        // With no answer, the dialog page gets a 404, which fails with a DialogError.
        server.answers.remove("/dialog/oauth");
        FacebookAndroidGLSocialLib.Login();
        assertTrue(await("nativeOnFBFailWithError(").contains("DialogError"));

        // Once the package manager knows the app's ProxyAuth activity, Login starts it for a
        // result instead of loading the web dialog. The token from the returned extras is then
        // saved.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth"));
        FacebookAndroidGLSocialLib.Login();
        Intent appLogin = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.katana.ProxyAuth", appLogin.getComponent().getClassName());
        shadowOf(game).receiveResult(appLogin, Activity.RESULT_OK, new Intent().putExtra("access_token", "SSO").putExtra("expires_in", "0"));
        await("nativeOnFBDialogDidComplete()");
        assertEquals("SSO", session().getString("access_token", null));
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void dataRequestsReachTheEngine() throws Exception {
        savedSession("TOK", 0);
        // Each answer's body is expected back verbatim in nativeOnFBDataLoad, and the request must
        // be a GET to the same path with a query.
        String[][] jobs = {{"/graph/me/friends", "{\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}]}"}, {"/graph/me", "{\"id\":\"7\"}"},
            {"/graph/me", "{\"picture\":\"p\"}"}, {"/graph/", "{\"1\":{},\"2\":{}}"}, {"/graph/123", "{\"id\":\"123\"}"}};
        Runnable[] calls = {FacebookAndroidGLSocialLib::GetFriends, FacebookAndroidGLSocialLib::GetMyInfo, FacebookAndroidGLSocialLib::GetPicture,
            () -> FacebookAndroidGLSocialLib.GetUserData("1,2"), FacebookAndroidGLSocialLib::GetApp};
        for (int i = 0; i < jobs.length; i++) {
            server.answer(jobs[i][0], jobs[i][1]);
            calls[i].run();
            await("nativeOnFBDataLoad(" + jobs[i][1] + ")");
            assertTrue(server.last(), server.last().startsWith("GET " + jobs[i][0] + "?"));
        }
        // The fixed indexes rely on each call making exactly one request in order: 0 is friends, 2
        // the picture and 3 the user data.
        assertTrue(server.requests.get(0).contains("access_token=TOK"));
        assertTrue(server.requests.get(2).contains("fields=picture"));
        assertTrue(server.requests.get(3).contains("ids=1,2") && server.requests.get(3).contains("fields=id,name,picture,gender"));
        // GetUserNames hits /graph/, which still has the previous answer, so its data load repeats
        // that body.
        FacebookAndroidGLSocialLib.GetUserNames("3,4");
        await("nativeOnFBDataLoad({\"1\":{},\"2\":{}})");
        assertTrue(server.last().contains("ids=3,4") && server.last().contains("fields=id,name"));

        server.answer("/rest", "[{\"uid\":5},{\"uid\":6}]");
        // The query text shows the argument use: false, true, 20, 10 gives is_app_user = 1 LIMIT
        // 10 OFFSET 20, so the third argument is the offset and the fourth the limit.
        FacebookAndroidGLSocialLib.GetFriendsData(false, true, 20, 10);
        await("nativeOnFBDataLoad([{\"uid\":5},{\"uid\":6}])");
        assertTrue(server.last().contains("method=fql.query") && server.last().contains(
                "query=SELECT uid,name,profile_update_time,sex,pic FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = 1 LIMIT 10 OFFSET 20"));
        // A first argument of true drops the is_app_user filter and leaves only LIMIT 5 OFFSET 0
        // after the subquery.
        FacebookAndroidGLSocialLib.GetFriendsData(true, true, 0, 5);
        await("nativeOnFBDataLoad(");
        assertTrue(server.last().contains("= me()) LIMIT 5 OFFSET 0"));
        FacebookAndroidGLSocialLib.GetFriendsInGame();
        await("nativeOnFBDataLoad(");
        assertTrue(server.last().contains("query=SELECT uid FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = 1"));
        // A REST body that is a JSON error object is still passed through as data, unlike the
        // graph calls in the next test.
        server.answer("/rest", "{\"error\":\"unparsed\"}");
        FacebookAndroidGLSocialLib.GetFriendsNotPlaying();
        await("nativeOnFBDataLoad({\"error\":\"unparsed\"})");
        assertTrue(server.last().contains("AND is_app_user = 0"));
    }

    @Test
    public void checkedAnswersWithAnErrorOrABrokenBodyFail() throws Exception {
        savedSession("TOK", 0);
        // A graph error object fails with the error's value, given the SNS ERROR prefix.
        server.answer("/graph/me", "{\"error\":{\"message\":\"bad token\"}}");
        FacebookAndroidGLSocialLib.GetMyInfo();
        assertEquals("nativeOnFBFailWithError(Facebook Android SNS ERROR: {\"message\":\"bad token\"})", await("nativeOnFBFailWithError("));
        // A truncated body fails with a JSONException.
        server.answer("/graph/me/friends", "{\"data\":");
        FacebookAndroidGLSocialLib.GetFriends();
        assertTrue(await("nativeOnFBFailWithError(").contains("JSONException"));
        // /graph/ has no answer in this test, so the 404 surfaces as a FileNotFoundException.
        FacebookAndroidGLSocialLib.GetUserData("9");
        await("nativeOnFBFailWithError(Facebook Android SNS ERROR: java.io.FileNotFoundException");
    }

    @Test
    public void postsReachTheServerAndTheEngine() throws Exception {
        savedSession("TOK", 0);
        // A feed redirect with a post_id in the query is reported as completed.
        server.redirect("/dialog/feed", "?post_id=1_2");
        FacebookAndroidGLSocialLib.PostToWall_facade("hello", "http://l", "T", "http://p", "D");
        await("nativeOnFBDialogDidComplete()");
        assertTrue(server.last().contains("message=hello") && server.last().contains("app_id=123"));
        // A redirect with no values is reported as not completed.
        server.redirect("/dialog/feed", "");
        FacebookAndroidGLSocialLib.PostToWall_facade("again", "http://l", "T", "http://p", "D");
        await("nativeOnFBDialogDidNotComplete()");

        // Posting to a friend's wall goes through a graph POST rather than the dialog, and the
        // response body is reported as data.
        server.answer("/graph/42/feed", "{\"id\":\"42_9\"}");
        FacebookAndroidGLSocialLib.PostToFriendsWall_facade("42", "hi", "http://l", "T", "http://p", "D");
        await("nativeOnFBDataLoad({\"id\":\"42_9\"})");
        assertTrue(server.last().startsWith("POST /graph/42/feed?") && server.last().contains("message=hi"));

        server.answer("/graph/me/game:beat", "{\"id\":\"8\"}");
        // The action path is the namespace and action joined by a colon under /graph/me/, and the
        // object URL is sent under the given type name together with the token.
        FacebookAndroidGLSocialLib.postOpenGraphAction("game", "beat", "http://o", "level");
        await("nativeOnFBDataLoad({\"id\":\"8\"})");
        assertTrue(server.last().contains("level=http://o") && server.last().contains("access_token=TOK"));
        // Here the error value is a plain string, shown as it is after the prefix.
        server.answer("/graph/me/game:beat", "{\"error\":\"no\"}");
        FacebookAndroidGLSocialLib.postOpenGraphAction("game", "beat", "http://o", "level");
        await("nativeOnFBFailWithError(Facebook Android SNS ERROR: no)");

        // A request id in the redirect completes the dialog, while the comma-separated friend list
        // is sent as a single to parameter.
        server.redirect("/dialog/apprequests", "?request=5&to%5B0%5D=1");
        FacebookAndroidGLSocialLib.sendGameRequestToFriends("1,2", "join");
        await("nativeOnFBDialogDidComplete()");
        assertTrue(server.last().contains("to=1,2") && server.last().contains("message=join"));
        server.redirect("/dialog/apprequests", "");
        FacebookAndroidGLSocialLib.sendGameRequestToFriends("1,2", "join");
        await("nativeOnFBDialogDidNotComplete()");
        // A redirect carrying an error is a failure, and the message reaches the engine with +
        // decoded to a space.
        server.redirect("/dialog/apprequests", "?error_code=4201&error_msg=User+canceled");
        FacebookAndroidGLSocialLib.sendGameRequestToFriends("1,2", "join");
        await("nativeOnFBFailWithError(Facebook Android SNS ERROR: User canceled)");
    }
}
