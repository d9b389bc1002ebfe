/*
 * Exposes Facebook login, Graph requests and feed posting as static methods for the game's native
 * code, and routes every call through the single object stored in instance. The constructor must
 * run first, then SetAppId, then Init, which builds the Facebook client and the request sender;
 * until then, methods that dereference them throw NullPointerException. Requests run through the
 * request sender with one listener object per call, and the listeners report results back through
 * the native callbacks declared near the end. Methods ending in _facade post work to the main
 * looper, and the access token and its expiry persist in private SharedPreferences.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.Facebook;

public class FacebookAndroidGLSocialLib {

    /**
     * Set by each constructor call, so the most recently constructed object receives all static
     * calls.
     */
    public static FacebookAndroidGLSocialLib instance;

    Context context;
    /**
     * Read by Init, GetApp and both wall posts; Init builds nothing while it is null.
     */
    static String appId;
    private static String gameExtension;

    /**
     * The preferences file and keys shared by LoadAuth, SaveAuth and ClearAuth; renaming them
     * leaves sessions saved under the old names unread.
     */
    private final static String SESSION_PREFS_NAME = "facebook-session";
    private final static String ACCESS_TOKEN_KEY = "access_token";
    private final static String EXPIRES_IN_KEY = "expires_in";

    /**
     * Null until Init succeeds; IsLoggedIn and Init are the methods here that check for that.
     */
    public Facebook facebook;
    private com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestSender asyncRunner;
    private Activity activity;
    private String permissions[];

    public FacebookAndroidGLSocialLib(Activity activity, Context context){

        this.activity = activity;
        this.context = context;

        instance = this;
    }

    /**
     * Forwards an activity result to the client so that a single sign-on started by Login can
     * finish; Init must have run.
     */
    public static void AuthorizeSSOCallback(int i, int resultCode, Intent intent) {

        Log.d("FacebookAndroidGLSocialLib", "AuthorizeSSOCallback()");

        instance.facebook.authorizeCallback(i, resultCode, intent);
    }

    /**
     * Clears the saved session.
     */
    static void ClearAuth()
    {
        Log.d("FacebookAndroidGLSocialLib", "ClearAuth()");

        // commit writes synchronously before returning.
        SharedPreferences settings = instance.context.getSharedPreferences(SESSION_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Requests the object at the app id path, with an empty parameter bundle.
     */
    public static void GetApp() {

        instance.asyncRunner.request(appId, new Bundle(), "GET", new GetAppListener(), null);
    }

    /**
     * Gets all friends.
     */
    public static void GetFriends()
    {
        // Each read request copies the client's current token into its parameters, so a token set
        // after login is picked up on the next call.
        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);

        Log.i("FacebookAndroidGLSocialLib","GetFriends");

        // Returns at once; the response arrives later through GetFriendsListener.
        instance.asyncRunner.request("me/friends", params,new GetFriendsListener(), null);
    }

    /**
     * Gets a page of friends' data, optionally only those who do or do not play this game.
     */
    public static void GetFriendsData(boolean getAll, boolean getInGame, int offset, int limit)
    {
        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);

        Log.i("FacebookAndroidGLSocialLib","GetFriendsData");

        params.putString("method", "fql.query");

        String queryString = "SELECT uid,name,profile_update_time,sex,pic FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";

        // The is_app_user filter attaches to the outer query after the subquery's closing
        // parenthesis; when getAll is true, getInGame is ignored.
        if(!getAll) {

            queryString += " AND is_app_user = ";

            if(getInGame)
                queryString += "1";
            else
                queryString += "0";
        }

        // Example: getAll false, getInGame true, offset 50 and limit 25 give "... WHERE uid1 =
        // me()) AND is_app_user = 1 LIMIT 25 OFFSET 50".
        queryString += " LIMIT " + limit + " OFFSET " + offset;

        Log.i("FacebookAndroidGLSocialLib","GetFriendsData, queryString: " + queryString);

        params.putString("query", queryString);
        instance.asyncRunner.request(params,new GetFriendsDataListener(), null);
    }

    /**
     * Gets all friends which are playing this game.
     */
    public static void GetFriendsInGame()
    {
        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);

        Log.i("FacebookAndroidGLSocialLib","GetFriendsInGame");

        params.putString("method", "fql.query");
        // Returns only uids, unlike GetFriendsData, and has no paging.
        params.putString("query", "SELECT uid FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = 1");

        instance.asyncRunner.request(params,new GetFriendsInGameListener(), null);
    }

    public static void GetFriendsNotPlaying()
    {
        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);

        Log.i("FacebookAndroidGLSocialLib","GetFriendsNotPlaying");

        params.putString("method", "fql.query");
        params.putString("query", "SELECT uid FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = 0");

        instance.asyncRunner.request(params,new GetFriendsNotPlayingListener(), null);
    }

    /**
     * Gets my information.
     */
    public static void GetMyInfo()
    {
        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);

        Log.i("FacebookAndroidGLSocialLib","GetMyInfo");

        instance.asyncRunner.request("me", params,new GetMyInfoListener(), null);
    }

    /**
     * Gets my picture.
     */
    public static void GetPicture()
    {
        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);
        // Same "me" path as GetMyInfo, narrowed to the picture field.
        params.putString("fields", "picture");

        Log.i("FacebookAndroidGLSocialLib","GetPicture");

        instance.asyncRunner.request("me", params,new GetPictureListener(), null);
    }

    public static void GetUserData(String ids)
    {
        Log.d("FacebookAndroidGLSocialLib", "GetUserData()");
        Log.d("FacebookAndroidGLSocialLib", "GetUserData() ids: " + ids);

        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);
        // The ids string is passed through unchanged and the path is empty, so the request goes to
        // the API root with an ids parameter.
        params.putString("ids", ids);
        params.putString("fields", "id,name,picture,gender");

        instance.asyncRunner.request("", params,new GetUserDataListener(), null);
    }

    public static void GetUserNames(String ids)
    {
        Log.d("FacebookAndroidGLSocialLib", "GetUserNames()");
        Log.d("FacebookAndroidGLSocialLib", "GetUserNames() ids: " + ids);

        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);
        params.putString("ids", ids);
        // Same request as GetUserData with fewer fields, answered through a different listener.
        params.putString("fields", "id,name");

        instance.asyncRunner.request("", params,new GetUserNamesListener(), null);
    }

    public static void Init() {

        Log.d("FacebookAndroidGLSocialLib", "Init()");

        Log.d("FacebookAndroidGLSocialLib", "s_appId " + appId + " instance.s_appId " + appId);

        // Once facebook exists, repeated calls do nothing; with no app id, nothing is built and
        // later calls that use facebook or asyncRunner fail.
        if(instance.facebook == null && appId != null)
        {
            instance.facebook = new Facebook(appId);
            // Stored on the object, but Login builds its own identical array rather than reading
            // this one.
            instance.permissions = new String[] { "publish_stream", "publish_actions", "read_friendlists" };
            instance.asyncRunner = new com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestSender(instance.facebook);

            // A stored session that the client reports as invalid is wiped from preferences,
            // though LoadAuth has already set that token on the client.
            if(LoadAuth() == false)
                ClearAuth();
        }
    }

    public static boolean IsLoggedIn() {

        boolean loggedIn;

        // Returns false instead of throwing when Init has not built the client; otherwise validity
        // comes from the client.
        if (instance.facebook == null) {
            Log.d("FacebookAndroidGLSocialLib", "IsLoggedIn() m_facebook null!");
            loggedIn = false;
        }
        else
            loggedIn = instance.facebook.isSessionValid();

        return loggedIn;
    }

    /**
     * Loads the saved session.
     *
     * @return true if the loaded session is valid
     */
    private static boolean LoadAuth()
    {
        Log.d("FacebookAndroidGLSocialLib", "LoadAuth()");

        // Missing keys load as a null token and an expiry of 0, and both are set on the client
        // before validity is checked, whatever the result.
        final SharedPreferences settings = instance.context.getSharedPreferences(SESSION_PREFS_NAME, Context.MODE_PRIVATE);
        instance.facebook.setAccessToken(settings.getString(ACCESS_TOKEN_KEY, null));
        instance.facebook.setAccessExpires(settings.getLong(EXPIRES_IN_KEY, 0));
        return instance.facebook.isSessionValid();
    }

    /**
     * Logins.
     */
    public static void Login() {

        // A valid saved session skips the authorization dialog and reports completion to native
        // code at once; AuthorizeListener handles the other path.
        if(LoadAuth()){

            Log.i("FacebookAndroidGLSocialLib","Loaded session.");
            nativeOnFBDialogDidComplete();
        }
        else {

            Log.d("FacebookAndroidGLSocialLib", "Login()");

            final String[] permissions = { "publish_stream", "publish_actions" , "read_friendlists"};
            instance.facebook.authorize(instance.activity, permissions, new AuthorizeListener());
        }
    }

    public static void Login_facade() {

        Log.d("FacebookAndroidGLSocialLib", "Login_facade()");

        // Posting to the main looper runs Login on the main thread whichever thread calls this,
        // and returns before login starts.
        new Handler(Looper.getMainLooper()).post(new LoginRunnable());
    }

    /**
     * Logouts.
     */
    public static void Logout() {

        Log.d("FacebookAndroidGLSocialLib", "Logout_facade()");

        // Each call starts a new background thread for LogoutTask, so this returns at once.
        new Thread(new LogoutTask()).start();
    }

    public static void PostToFriendsWall(String uid, String msg, String link, String title, String pictureUrl, String description) {

        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall()");

        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall() uid: " + uid);
        // With uid "me", the request posts straight to the user's own feed, without the dialog
        // that PostToWall shows.
        if (uid.equals("me"))
            Log.d("FacebookAndroidGLSocialLib", "This is actually post to wall without dialog, not post to friends' wall :P");

        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall() msg: " + msg);
        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall() link: " + link);
        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall() title: " + title);
        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall() pictureUrl: " + pictureUrl);
        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall() description: " + description);

        Bundle params = new Bundle();

        params.putString("app_id", instance.appId);

        params.putString("link", link);
        params.putString("name", title);
        params.putString("picture", pictureUrl);
        params.putString("caption", "by Example Studio");
        params.putString("description", description);
        params.putString("message", msg);

        // The Graph POST is answered through PostToFriendsWallListener.
        instance.asyncRunner.request(uid + "/feed", params, "POST", new PostToFriendsWallListener(), null);
    }

    public static void PostToFriendsWall_facade(String uid, String msg, String link, String title, String pictureUrl, String description) {

        Log.d("FacebookAndroidGLSocialLib", "PostToFriendsWall_facade()");

        // Captures the arguments in a runnable so that the post is issued on the main thread.
        new Handler(Looper.getMainLooper()).post(new PostToFriendsWallRunnable(uid, msg, link, title, pictureUrl, description));
    }

    public static void PostToWall(String message, String link, String title, String pictureUrl,String description) {

        Log.d("FacebookAndroidGLSocialLib", "postToWall()");
        Log.d("FacebookAndroidGLSocialLib", "postToWall() msg: " + message);
        Log.d("FacebookAndroidGLSocialLib", "postToWall() link: " + link);
        Log.d("FacebookAndroidGLSocialLib", "postToWall() title: " + title);
        Log.d("FacebookAndroidGLSocialLib", "postToWall() pictureUrl: " + pictureUrl);
        Log.d("FacebookAndroidGLSocialLib", "postToWall() description: " + description);

        Bundle params = new Bundle();

        params.putString("app_id", instance.appId);

        params.putString("link", link);
        params.putString("name", title);
        params.putString("picture", pictureUrl);
        params.putString("caption", "by Example Studio");
        params.putString("description", description);
        params.putString("message", message);

        // Opens the feed dialog on context with the same parameters PostToFriendsWall sends;
        // PostToWallListener receives the outcome.
        instance.facebook.dialog(instance.context, "feed", params, new PostToWallListener());
    }

    public static void PostToWall_facade(String message, String link, String title, String pictureUrl,String description) {

        Log.d("FacebookAndroidGLSocialLib", "PostToWall_facade()");

        new Handler(Looper.getMainLooper()).post(new PostToWallRunnable(message, link, title, pictureUrl, description));
    }

    static boolean SaveAuth() {

        Log.d("FacebookAndroidGLSocialLib", "SaveAuth()");

        SharedPreferences settings = instance.context.getSharedPreferences(SESSION_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ACCESS_TOKEN_KEY, instance.facebook.getAccessToken());
        editor.putLong(EXPIRES_IN_KEY, instance.facebook.getAccessExpires());

        // Returns commit's result, which is false when the write fails; the values are read from
        // the client at the time of the call.
        return editor.commit();
    }

    /**
     * Must be called before Init, which reads appId when it builds the client.
     */
    public static void SetAppId(String id) {

        Log.d("FacebookAndroidGLSocialLib", "SetAppId()" + id);

        appId = id;
    }

    public static void SetGameExtension(String ext) {

        Log.d("FacebookAndroidGLSocialLib", "SetGameExtension()" + ext);

        gameExtension = ext;
    }

    /**
     * Throws NullPointerException before Init, because unlike IsLoggedIn it doesn't check
     * facebook.
     */
    public static String getAccessToken() {
        return instance.facebook.getAccessToken();
    }

    /**
     * Implemented in native code; Login and the listeners call the callbacks below to hand results
     * back.
     */
    public static native void nativeInit();

    public static native void nativeOnFBDataLoad(String data);

    public static native void nativeOnFBDialogDidComplete();

    public static native void nativeOnFBDialogDidNotComplete();

    public static native void nativeOnFBFailWithError(String error);

    public static void postOpenGraphAction(String appNamespace,String actionName,String objectUrl,String objectType){


        final String access_token = instance.facebook.getAccessToken();

        Bundle params = new Bundle();
        params.putString(ACCESS_TOKEN_KEY, access_token);
        // The object type names the parameter, so objectType "level" with objectUrl u sends
        // level=u.
        params.putString(objectType, objectUrl);

        Log.i("FacebookAndroidGLSocialLib","postOpenGraphAction");

        // Example: namespace "game" and action "beat" give the path /me/game:beat.
        String path = "/me/" + appNamespace + ":" + actionName;
        instance.asyncRunner.request(path, params, "POST", new PostOpenGraphListener(), null);
    }

    public static void sendGameRequestToFriends(String ids, String msg){

        Log.d("FacebookAndroidGLSocialLib", "sendGameRequestToFriends()");

        // SendGameRequestTask takes the message first and the ids second, the reverse of this
        // method's parameter order.
        new Handler(Looper.getMainLooper()).post(new SendGameRequestTask(msg, ids));

    }
}
