/*
 * Forwards an interstitial button tap to the AdServerActivity's helper, passing the activity's
 * context field; the clicked view is not used.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class InterstitialButtonClickListener implements View.OnClickListener {
    final AdServerActivity activity;
    
    InterstitialButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        activity.helper.onInterstitialButtonClick(activity.context);
    }
}
