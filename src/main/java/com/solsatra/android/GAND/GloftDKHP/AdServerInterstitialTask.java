/*
 * Builds two ad-server URLs from templates held on the shared AdServer, asks the server which
 * interstitial providers to use, and opens an interstitial activity for the first provider it can
 * handle. run fills the request and interstitial templates with device, language and game values,
 * then appends the screen size to the interstitial URL. It then fetches the request URL through
 * AdServer.getHttpResponse and tries each provider name in order through showInterstitial. The
 * results are written back into the server's requestUrl and interstitialUrl fields, and
 * requestInProgress is cleared once the fetch and provider loop finish.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftDKHP.GLUtils.Encrypter;

import java.util.Locale;

final class AdServerInterstitialTask implements Runnable {
    final AdServer server;

    AdServerInterstitialTask(AdServer adServer) {
        this.server = adServer;
    }

    /**
     * Accepts one provider name only; any other name returns false, so run moves on to the next
     * name. On a match, the query part after the first '?' of interstitialUrl is passed through
     * Encrypter.crypt and sent as data with enc=1, so run must have built interstitialUrl before
     * this is called.
     */
    private boolean showInterstitial(String str) {
        boolean z = false;
        if (str.equals("SOLSATRA")) {
            String[] split = this.server.interstitialUrl.split("[?]");
            String str2 = split[0] + "?data=" + Encrypter.crypt(split[1]) + "&enc=1";
            Intent intent = new Intent(this.server.context, AdServerInterstitial.class);
            intent.putExtra("interstitial_url", str2);
            // Sends 1 when the configuration orientation is 1 (portrait) and 0 for every other
            // value.
            intent.putExtra("orientation", this.server.context.getResources().getConfiguration().orientation == 1 ? 1 : 0);
            this.server.context.startActivity(intent);
            z = true;
        }
        return z;
    }

    public final void run() {
        String deviceId = Device.getDeviceId();
        // Device string such as "samsung_GT I9000"; its spaces are stripped later only inside the
        // URLs.
        String str = Build.MANUFACTURER + "_" + Build.MODEL;
        String str2 = Build.VERSION.RELEASE;
        String country = Locale.getDefault().getCountry();
        // Placeholders are swapped with literal String.replace, so every occurrence of a token is
        // replaced, in this order.
        this.server.requestUrl = this.server.requestUrlTemplate.replace("LANGUAGE", this.server.languageCodes[this.server.languageIndex]);
        this.server.requestUrl = this.server.requestUrl.replace("GAME_CODE", this.server.gameCode);
        this.server.requestUrl = this.server.requestUrl.replace("UDID", deviceId);
        this.server.requestUrl = this.server.requestUrl.replace("DEVICE_NAME", str);
        this.server.requestUrl = this.server.requestUrl.replace("FIRMWARE", str2);
        this.server.requestUrl = this.server.requestUrl.replace("GAMEVERSION", this.server.gameVersion);
        // Removes all spaces, so a model name with spaces reaches the server joined up.
        this.server.requestUrl = this.server.requestUrl.replaceAll(" ", "");
        this.server.requestUrl += "&interstitials=1";
        this.server.interstitialUrl = this.server.interstitialUrlTemplate;
        this.server.interstitialUrl = this.server.interstitialUrl.replace("VERSION", this.server.gameVersion);
        this.server.interstitialUrl = this.server.interstitialUrl.replace("LANG", this.server.languageCodes[this.server.languageIndex]);
        this.server.interstitialUrl = this.server.interstitialUrl.replace("COUNTRY", country);
        this.server.interstitialUrl = this.server.interstitialUrl.replace("FROM", this.server.gameCode);
        this.server.interstitialUrl = this.server.interstitialUrl.replace("DEVICE", str);
        this.server.interstitialUrl = this.server.interstitialUrl.replace("FIRMWARE", str2);
        this.server.interstitialUrl = this.server.interstitialUrl.replace("UDIDPHONE", deviceId);
        this.server.interstitialUrl = this.server.interstitialUrl.replaceAll(" ", "");
        // The height is adjusted below before being sent: 48 pixels are subtracted on SDK 11 and
        // 12, and 20 when the device string contains the lowercase marker checked below.
        Display defaultDisplay = ((WindowManager) this.server.context.getSystemService("window")).getDefaultDisplay();
        int height = defaultDisplay.getHeight();
        int width = defaultDisplay.getWidth();
        if (Build.VERSION.SDK_INT == 11 || Build.VERSION.SDK_INT == 12) {
            height -= 48;
        } else if (str.toLowerCase().contains("kindle")) {
            height -= 20;
        }
        this.server.interstitialUrl += "&width=" + width + "&height=" + height;
        String httpResponse = AdServer.getHttpResponse(this.server.requestUrl);
        // A null response or "0" means no interstitial; otherwise a reply like "INTERSTITIALS:a|b"
        // becomes the names a and b.
        if (httpResponse != null && !httpResponse.equals("0")) {
            httpResponse = httpResponse.replace("INTERSTITIALS:", "");
            // Show the first supported interstitial provider from the list
            for (String name : httpResponse.split("\\|")) {
                if (showInterstitial(name)) {
                    break;
                }
            }
        }
        // Reached after the fetch and provider loop, so a new request can start only once this one
        // has finished.
        this.server.requestInProgress = false;
    }
}
