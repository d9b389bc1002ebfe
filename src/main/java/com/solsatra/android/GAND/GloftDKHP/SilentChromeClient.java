/*
 * Chrome client for the interstitial that returns true for every console message, so the WebView
 * treats each one as handled.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SilentChromeClient extends WebChromeClient {
    final AdServerInterstitial interstitial;
    
    SilentChromeClient(AdServerInterstitial interstitial) {
        this.interstitial = interstitial;
    }
    
    public final boolean onConsoleMessage(ConsoleMessage consolemessage) {
        return true;
    }
}
