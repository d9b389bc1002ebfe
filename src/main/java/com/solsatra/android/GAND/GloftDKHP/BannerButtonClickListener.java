/*
 * Forwards a click on the ad screen's Banner button to that screen's AdServer.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class BannerButtonClickListener implements View.OnClickListener {
    /**
     * helper and context are read at click time, so onCreate must have set them before any click.
     */
    final AdServerActivity activity;
    
    BannerButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        // The banner and interstitial buttons pass the activity's context; the free-cash buttons
        // pass nothing.
        activity.helper.onBannerButtonClick(activity.context);
    }
}
