/*
 * Builds the welcome page URL by filling tokens in welcomeUrlTemplate with language, game code,
 * country, device id, device model, OS release and app version. It opens or closes
 * SplashScreenActivity with that URL. isReady is set from a background task and read elsewhere,
 * hence volatile. SplashScreenActivity keeps isShowing and canClose.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;

import java.util.Locale;

/** The welcome screen: a promotional page from the ad server, shown in SplashScreenActivity. */
public class SplashScreen {
    public static String welcomeUrlTemplate = "http://ingameads.studio.example/redir/welcome/welcome.php?from=GAME_CODE&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&ver=VERSION&d=DEVICE&f=FIRMWARE&os=android";
    public static volatile boolean isReady = false;
    public static boolean isShowing = false;
    public static boolean canClose = false;
    final Activity activity;

    SplashScreen(Activity activity) {
        this.activity = activity;
    }

    static String getUrl(int language) {
        // The language indexes IGPFreemium.languageCodes; an index outside the array throws.
        String url = welcomeUrlTemplate.replace("LANG", IGPFreemium.languageCodes[language]);
        url = url.replace("GAME_CODE", Game.gameCode);
        url = url.replace("COUNTRY_DETECTED", Locale.getDefault().getCountry());
        // The first call may run Device.init here to obtain the id.
        url = url.replace("UDIDPHONE", Device.getDeviceId());
        url = url.replace("DEVICE", Build.MANUFACTURER + "_" + Build.MODEL);
        url = url.replace("FIRMWARE", Build.VERSION.RELEASE);
        url = url.replace("VERSION", Game.versionName);
        // Spaces are stripped after filling, so a model "ABC 12" becomes "ABC12".
        return url.replaceAll(" ", "");
    }

    public void show() {
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        // The URL is built from Game.welcomeLanguage at the time show is called.
        intent.putExtra("url", getUrl(Game.welcomeLanguage));
        activity.startActivity(intent);
    }

    public void close() {
        // close keeps isReady; exit below also clears it, so the screen counts as unprepared
        // again.
        if (SplashScreenActivity.instance != null) {
            SplashScreenActivity.instance.finish();
        }
    }

    public static void exit() {
        isReady = false;
        if (SplashScreenActivity.instance != null) {
            SplashScreenActivity.instance.finish();
        }
    }
}
