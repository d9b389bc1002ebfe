package com.solsatra.android.GAND.GloftDKHP;

final class HideViewOnUiRunnable implements Runnable {
    HideViewOnUiRunnable() {
    }

    public final void run() {
        Game.instance.runOnUiThread(new HideViewRunnable(this));
    }
}
