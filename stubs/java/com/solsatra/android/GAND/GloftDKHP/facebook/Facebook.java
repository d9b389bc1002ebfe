// Stand-in for the Facebook SDK's Facebook class (a sign-in service): the session (token and
// expiry), login, dialogs and requests. It does the HTTP work itself: requests go to
// GRAPH_BASE_URL, or, when their parameters name a "method", to the old REST endpoint
// RESTSERVER_URL; login and dialogs load DIALOG_BASE_URL + action and read their result from the
// redirect that page answers with. The base URLs are settings, so a test can point them at a
// local server.
package com.solsatra.android.GAND.GloftDKHP.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Facebook {

    public static String GRAPH_BASE_URL = "https://graph.facebook.com/";
    public static String RESTSERVER_URL = "https://api.facebook.com/restserver.php";
    public static String DIALOG_BASE_URL = "https://m.facebook.com/dialog/";

    /** Request code of the login through the installed Facebook app, answered to authorizeCallback. */
    public static final int AUTHORIZE_ACTIVITY_CODE = 32665;

    private final String appId;
    private String accessToken;
    private long accessExpires;
    private FacebookDialogListener authorizeListener;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    /**
     * Logs in through the installed Facebook app when there is one (its answer comes back through
     * authorizeCallback), else through the "oauth" dialog. A token in the answer starts the session.
     */
    public void authorize(Activity activity, String[] permissions, final FacebookDialogListener listener) {
        authorizeListener = new FacebookDialogListener() {
            public void onComplete(Bundle values) {
                if (values.isEmpty()) {
                    listener.onCancel();
                } else if (values.getString("access_token") == null) {
                    listener.onFacebookError(new FacebookError("No access token: " + values.getString("error_msg")));
                } else {
                    setAccessToken(values.getString("access_token"));
                    String expiresIn = values.getString("expires_in");
                    setAccessExpires(expiresIn == null || expiresIn.equals("0") ? 0
                            : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
                    listener.onComplete(values);
                }
            }

            public void onFacebookError(FacebookError e) {
                listener.onFacebookError(e);
            }

            public void onError(DialogError e) {
                listener.onError(e);
            }

            public void onCancel() {
                listener.onCancel();
            }
        };
        String scope = TextUtils.join(",", permissions);
        Intent intent = new Intent().setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth")
                .putExtra("client_id", appId).putExtra("scope", scope);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, AUTHORIZE_ACTIVITY_CODE);
            return;
        }
        Bundle params = new Bundle();
        params.putString("scope", scope);
        params.putString("type", "user_agent");
        dialog(activity, "oauth", params, authorizeListener);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != AUTHORIZE_ACTIVITY_CODE || authorizeListener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            authorizeListener.onCancel();
        } else {
            deliver(data.getExtras(), authorizeListener);
        }
    }

    /**
     * Loads the dialog page on a background thread without following its redirect, and hands the
     * values of the redirect (after '?' or '#') to the listener there.
     */
    public void dialog(Context context, String action, Bundle params, final FacebookDialogListener listener) {
        Bundle query = new Bundle(params);
        query.putString("display", "touch");
        query.putString("redirect_uri", "fbconnect://success");
        query.putString(action.equals("oauth") ? "client_id" : "app_id", appId);
        if (isSessionValid()) {
            query.putString("access_token", accessToken);
        }
        // The SDK shows this page in a web view for the user to act on. Here it is fetched once
        // with no user, so only a page that redirects at once succeeds, and the listener runs on
        // this background thread, not on the UI thread.
        final String url = DIALOG_BASE_URL + action + "?" + encodeUrl(query);
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setInstanceFollowRedirects(false);
                    String location = conn.getHeaderField("Location");
                    if (location == null) {
                        listener.onError(new DialogError(conn.getResponseCode() + " " + conn.getResponseMessage() + ": " + url));
                    } else {
                        deliver(parseUrl(location), listener);
                    }
                } catch (IOException e) {
                    listener.onError(new DialogError(e.toString()));
                }
            }
        }.start();
    }

    private static void deliver(Bundle values, FacebookDialogListener listener) {
        String error = values.getString("error");
        if (error == null) {
            listener.onComplete(values);
        } else if (error.equals("access_denied")) {
            listener.onCancel();
        } else {
            listener.onFacebookError(new FacebookError(error));
        }
    }

    /** Ends the session at the server (REST auth.expireSession), then locally; returns the answer. */
    public String logout(Context context) throws MalformedURLException, IOException {
        // The context is never used, while the SDK's logout also clears the web view's cookies
        // through it.
        Bundle params = new Bundle();
        params.putString("method", "auth.expireSession");
        String response = request(null, params, "GET");
        setAccessToken(null);
        setAccessExpires(0);
        return response;
    }

    /** Runs a request on the calling thread and returns the body the server answers with. */
    public String request(String graphPath, Bundle params, String httpMethod) throws MalformedURLException, IOException {
        Bundle query = new Bundle(params);
        query.putString("format", "json");
        if (isSessionValid() && !query.containsKey("access_token")) {
            query.putString("access_token", accessToken);
        }
        String url = query.containsKey("method") ? RESTSERVER_URL
                : GRAPH_BASE_URL + (graphPath == null ? "" : graphPath.replaceFirst("^/", ""));
        String body = encodeUrl(query);
        boolean post = "POST".equals(httpMethod);
        HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + body).openConnection();
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            throw new FileNotFoundException(url);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    private static String encodeUrl(Bundle params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Only String values are sent, so a byte-array parameter such as an uploaded photo
                // is dropped, where the SDK posts it as multipart form data.
                if (value instanceof String) {
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                            .append('=').append(URLEncoder.encode((String) value, "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static Bundle parseUrl(String url) throws IOException {
        Bundle values = new Bundle();
        int start = url.indexOf('?') >= 0 ? url.indexOf('?') : url.indexOf('#');
        if (start >= 0) {
            for (String pair : url.substring(start + 1).replace('#', '&').split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }
}
