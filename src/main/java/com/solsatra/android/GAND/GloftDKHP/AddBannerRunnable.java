/*
 * Adds the AdServer's Tapjoy banner view to the banner thread's layout, using the server's banner
 * layout parameters.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class AddBannerRunnable implements Runnable {
    final AdServer.ShowBannerThread thread;
    
    AddBannerRunnable(AdServer.ShowBannerThread thread) {
        this.thread = thread;
    }
    
    public final void run() {
        try
        {
            // Any exception from addView is dropped without logging.
            thread.bannerLayout.addView(thread.adServer.tapjoyView, thread.adServer.bannerParams);
        }
        catch (Exception e)
        {
        }
    }
}
