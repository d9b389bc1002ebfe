/*
 * Landscape WebView screen that loads the url extra and hands key presses to Game.instance. Static
 * fields record that it is showing and whether its page has finished loading. The rotation
 * listener is enabled only when the device can detect orientation. onDestroy disables it and
 * clears the statics only if this instance is still the current one.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the welcome page; its keys go to the game, which closes it once the page has loaded. */
public class SplashScreenActivity extends Activity {
    /**
     * The latest created instance; SplashScreen finishes the screen through this field.
     */
    static SplashScreenActivity instance = null;
    static WebView glView = null;
    int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    ScreenRotationListener rotationListener;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        // Starts locked to landscape; currentOrientation holds that starting value.
        setRequestedOrientation(currentOrientation);
        glView = new WebView(this);
        glView.getSettings().setJavaScriptEnabled(true);
        glView.setWebViewClient(new WelcomeWebViewClient());
        setContentView(glView);
        SplashScreen.isShowing = true;
        // canClose stays false until WelcomeWebViewClient sees a page finish.
        SplashScreen.canClose = false;
        rotationListener = new ScreenRotationListener(this, this);
        if (rotationListener.canDetectOrientation()) {
            rotationListener.enable();
        }
        glView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including Back, goes to the game's handler, so the game decides when this
        // screen closes.
        return Game.instance.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        rotationListener.disable();
        // A newer instance may have replaced instance. Only the current owner resets the shared
        // fields, so a newer screen's flags survive.
        if (instance == this) {
            instance = null;
            glView = null;
            SplashScreen.isShowing = false;
            SplashScreen.canClose = false;
        }
        super.onDestroy();
    }

    /** As on the ad pages: "goto:" hands the command to the engine and closes, "exit:" closes, links load here. */
    static final class WelcomeWebViewClient extends WebViewClient {
        public final void onPageFinished(WebView view, String url) {
            // Set on every finished page, including links loaded later in this view.
            SplashScreen.canClose = true;
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("goto:")) {
                // replace strips every "goto:" in the URL, and the rest goes to
                // AdServer.handleGotoString; the screen then finishes.
                AdServer.handleGotoString(url.replace("goto:", ""));
            } else if (!url.startsWith("exit:")) {
                // Other links return false, so the WebView loads them in place.
                return false;
            }
            if (instance != null) {
                instance.finish();
            }
            // true stops the WebView from loading the goto: or exit: URL itself.
            return true;
        }
    }
}
