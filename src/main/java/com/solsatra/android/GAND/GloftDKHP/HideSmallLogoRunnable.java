/*
 * Posts HideViewRunnable, given this runnable, onto Game's UI thread so it can be started from any
 * thread.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class HideSmallLogoRunnable implements Runnable {
    HideSmallLogoRunnable() {
    }

    public final void run() {
        Game.instance.runOnUiThread(new HideViewRunnable(this));
    }
}
