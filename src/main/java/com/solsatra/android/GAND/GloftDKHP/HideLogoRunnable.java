package com.solsatra.android.GAND.GloftDKHP;

final class HideLogoRunnable implements Runnable {
    HideLogoRunnable() {
    }

    public final void run() {
        Game.instance.runOnUiThread(new Runnable() {
            public void run() {
                Game.splashLogoView.setVisibility(4);
            }
        });
    }
}
