/*
 * On a load-free-cash tap, tells the helper and then starts FreeCashCheckRunnable with the
 * free-cash button on a new thread, keeping that check off the UI thread.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class LoadFreeCashButtonClickListener implements View.OnClickListener {
    final AdServerActivity activity;
    
    LoadFreeCashButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        // Unlike the banner and interstitial buttons, no context is passed.
        activity.helper.onLoadFreeCashButtonClick();
        // Each tap starts its own thread, so repeated taps run separate checks.
        new Thread(new FreeCashCheckRunnable(activity, activity.freeCashButton)).start();
    }
}
