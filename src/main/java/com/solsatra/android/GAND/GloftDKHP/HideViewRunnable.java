package com.solsatra.android.GAND.GloftDKHP;

final class HideViewRunnable implements Runnable {
    final HideViewOnUiRunnable parent;

    HideViewRunnable(HideViewOnUiRunnable hideViewOnUiRunnable) {
        this.parent = hideViewOnUiRunnable;
    }

    public final void run() {
        Game.smallLogoView.setVisibility(4);
    }
}
