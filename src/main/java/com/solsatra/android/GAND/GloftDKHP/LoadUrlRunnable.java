/*
 * Loads the given URL into the ad web view of the banner thread's AdServer.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class LoadUrlRunnable implements Runnable {
    final AdServer.ShowBannerThread thread;
    final String url;
    
    LoadUrlRunnable(AdServer.ShowBannerThread thread, String url) {
        this.thread = thread;
        this.url = url;
    }
    
    public final void run() {
        thread.adServer.adWebView.loadUrl(url);
    }
}
