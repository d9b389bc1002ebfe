/*
 * Hides the splash logo from any thread by reposting the change to Game's UI thread. INVISIBLE
 * keeps the logo's layout space.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class HideLogoRunnable implements Runnable {
    HideLogoRunnable() {
    }

    public final void run() {
        Game.instance.runOnUiThread(new Runnable() {
            public void run() {
                Game.splashLogoView.setVisibility(View.INVISIBLE);
            }
        });
    }
}
