/*
 * Banner callbacks for an AdServer that record whether a Tapjoy banner view arrived and wake
 * server.waitThread.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class TapjoyViewListener implements com.tapjoy.q {
    final AdServer server;
    
    TapjoyViewListener(AdServer server) {
        this.server = server;
    }
    
    public final void a() {
        server.tapjoyBannerLoaded = false;
        try {
            // Any exception here is swallowed, so the callback still returns normally.
            server.waitThread.interrupt();
        }
        catch (Exception e) {}
    }
    
    public final void a(View view) {
        server.tapjoyBannerLoaded = true;
        // Flag and view are stored before the interrupt, so the woken thread sees them.
        server.tapjoyView = view;
        try {
            server.waitThread.interrupt();
        }
        catch (Exception e) {}
    }
}
