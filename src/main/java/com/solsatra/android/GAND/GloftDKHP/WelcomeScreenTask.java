/*
 * Blocking network step for a background thread. It requests the welcome URL and, only when there
 * is an answer, creates Game.splashScreen and sets SplashScreen.isReady.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

/** Prepares the welcome screen: it is ready once the ad server answers its page. */
final class WelcomeScreenTask implements Runnable {
    final int language;

    WelcomeScreenTask(int language) {
        this.language = language;
    }

    public final void run() {
        String url = SplashScreen.getUrl(language);
        Log.i("SplashScreen", "prepare " + url);
        if (IGPFreemium.getHttpResponse(url) != null) {
            // splashScreen is assigned before the volatile isReady write, so a thread that sees
            // isReady true also sees the new object.
            Game.splashScreen = new SplashScreen(Game.instance);
            SplashScreen.isReady = true;
        }
    }
}
