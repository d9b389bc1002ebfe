/*
 * Hides the small logo view, which keeps its layout space because it becomes INVISIBLE and not
 * GONE.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final HideSmallLogoRunnable parent;

    HideViewRunnable(HideSmallLogoRunnable hideSmallLogoRunnable) {
        this.parent = hideSmallLogoRunnable;
    }

    public final void run() {
        Game.smallLogoView.setVisibility(View.INVISIBLE);
    }
}
