/*
 * Sets the ad web view of the banner thread's AdServer to VISIBLE, wrapped as a Runnable so it can
 * be posted to another thread.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class ShowBannerRunnable implements Runnable {
    final AdServer.ShowBannerThread thread;
    
    ShowBannerRunnable(AdServer.ShowBannerThread thread) {
        this.thread = thread;
    }
    
    public final void run() {
        thread.adServer.adWebView.setVisibility(View.VISIBLE);
    }
}
