/*
 * Status callbacks for an AdServer whose three methods do nothing, so each notification is
 * ignored.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class TapjoyStatusListener implements com.tapjoy.aj {
    final AdServer server;
    
    TapjoyStatusListener(AdServer server) {
        this.server = server;
    }
    
    public final void a() {
    }
    
    public final void a(int status) {
    }
    
    public final void b() {
    }
}
