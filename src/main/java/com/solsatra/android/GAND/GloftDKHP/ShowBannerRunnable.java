package com.solsatra.android.GAND.GloftDKHP;

final class ShowBannerRunnable implements Runnable {
    final AdServer.ShowBannerThread thread;
    
    ShowBannerRunnable(AdServer.ShowBannerThread thread) {
        this.thread = thread;
    }
    
    public final void run() {
        // 0 is View.VISIBLE.
        thread.adServer.adWebView.setVisibility(0);
    }
}
