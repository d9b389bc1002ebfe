/*
 * Opens a GLLive web page in a full-screen WebView, choosing create-account, reset-password or
 * login mode from the launching intent's extras. It keeps the last login credentials in static
 * fields for getUsername and getPassword. It also offers a blocking GET helper and two popups. The
 * popups post a text banner onto a game's RelativeLayout through the UI thread and remove it after
 * POPUP_TIME ms. The trophy popup reports its outcome through NotifyTrophyInterface.
 */
package com.solsatra.android.GAND.GloftDKHP.GLiveHTML;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftDKHP.IGPFreemium;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** The GLLive web screen, opened by Game.launchGLiveHtml5 with the account extras. */
public class GLLiveActivity extends Activity {
    /**
     * GGI and LANG are tokens that onCreate replaces with the gginame extra and a language code.
     */
    public static String gliveUrlTemplate = "http://gllive.example/html5/index.php?game=GGI&lang=LANG";
    /**
     * Milliseconds each popup stays on screen before it is removed.
     */
    static final int POPUP_TIME = 4000;
    /**
     * Static, so the credentials outlive this activity until a later login intent replaces them.
     */
    private static String username = null;
    private static String password = null;
    WebView webView;

    public interface NotifyTrophyInterface {
        void onTrophyNotifyFailed(Activity activity, int id, String errMsg);

        void onTrophyNotifySuccess(Activity activity, int id);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The concatenation turns a missing gginame extra into the text "null" rather than
        // throwing.
        String url = gliveUrlTemplate.replace("GGI", "" + intent.getStringExtra("gginame"));
        // The language extra indexes IGPFreemium.languageCodes. The default 0 picks the first
        // code, and an index outside the array throws.
        url = url.replace("LANG", IGPFreemium.languageCodes[intent.getIntExtra("language", 0)]);
        // Only one action is appended, checked in this order: createaccount wins over
        // resetpassword, which wins over login.
        if (intent.getBooleanExtra("createaccount", false)) {
            url += "&action=createaccount";
        } else if (intent.getBooleanExtra("resetpassword", false)) {
            url += "&action=resetpassword";
        } else if (intent.hasExtra("username")) {
            // Login needs a username extra; without any of the three extras the page opens with no
            // action parameter.
            username = intent.getStringExtra("username");
            password = intent.getStringExtra("password");
            // Uri.encode escapes each value, so characters such as & or spaces cannot split the
            // query.
            url += "&action=login&username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
                    + "&trophies=" + Uri.encode(intent.getStringExtra("trophies"));
        }
        Log.i("GLLive", "GLLive url: " + url);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    public static String getUsername() {
        return username;
    }

    public static String getPassword() {
        return password;
    }

    /** GETs the url; the body, or null when the server does not answer it. */
    public static String getHttpResponse(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits for connecting and for each read. The call blocks, so it belongs
            // off the UI thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so the body comes back as one joined string.
                body.append(line);
            }
            reader.close();
            return body.toString();
        } catch (Exception e) {
            Log.e("GLLive", "getHttpResponse failed: " + e);
            return null;
        }
    }

    public static void popupTrophy(Activity activity, RelativeLayout layout, int id, NotifyTrophyInterface callback, String title, String text) {
        // Title and text become two lines of one message. runOnUiThread runs the popup at once on
        // the UI thread and posts it from any other thread.
        activity.runOnUiThread(new PopupRunnable(activity, layout, id, callback, title + "\n" + text));
    }

    public static void popupWelcomeUser(Activity activity, RelativeLayout layout, int id, String user, String text) {
        // No callback is passed, so a failed welcome popup is silent.
        activity.runOnUiThread(new PopupRunnable(activity, layout, id, null, user + "\n" + text));
    }

    /** Shows a message at the top of the game layout for POPUP_TIME ms. */
    static final class PopupRunnable implements Runnable {
        final Activity activity;
        final RelativeLayout layout;
        final int id;
        final NotifyTrophyInterface callback;
        final String message;

        PopupRunnable(Activity activity, RelativeLayout layout, int id, NotifyTrophyInterface callback, String message) {
            this.activity = activity;
            this.layout = layout;
            this.id = id;
            this.callback = callback;
            this.message = message;
        }

        public final void run() {
            try {
                final TextView view = new TextView(activity);
                view.setText(message);
                // White text on a black background with alpha 0xcc, which is 204/255, about 80
                // percent opaque.
                view.setTextColor(0xffffffff);
                view.setBackgroundColor(0xcc000000);
                view.setPadding(16, 8, 16, 8);
                // -2 is WRAP_CONTENT for both width and height, so the box fits the message.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout.addView(view, params);
                // Removal is posted to the same layout, so the view disappears POPUP_TIME ms after
                // it was added.
                layout.postDelayed(new Runnable() {
                    public void run() {
                        layout.removeView(view);
                    }
                }, POPUP_TIME);
                // Success is reported once the view is added, not when it is removed.
                if (callback != null) {
                    callback.onTrophyNotifySuccess(activity, id);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onTrophyNotifyFailed(activity, id, e.toString());
                }
            }
        }
    }
}
