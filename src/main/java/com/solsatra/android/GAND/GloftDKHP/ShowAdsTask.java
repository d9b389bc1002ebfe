/*
 * Applies the stored position as adLayout's gravity, shows the banner in that layout, then records
 * adsShown.
 */
package com.solsatra.android.GAND.GloftDKHP;

/**
 * Runs on the UI thread from Game.showAds: places and shows the banner in adLayout.
 */
final class ShowAdsTask implements Runnable {
    final int position;

    ShowAdsTask(int position) {
        this.position = position;
    }

    public final void run() {
        // position is a Gravity value, so it decides where inside adLayout the banner sits.
        Game.adLayout.setGravity(position);
        Game.adServer.showBanner(Game.adLayout);
        Game.adsShown = true;
    }
}
