/*
 * Click listener that forwards a free-cash button tap to the AdServerActivity's helper. It keeps
 * the activity it was built with and ignores the clicked view.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class FreeCashButtonClickListener implements View.OnClickListener {
    final AdServerActivity activity;
    
    FreeCashButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        // Takes no context, like the load-free-cash button.
        activity.helper.onFreeCashButtonClick();
    }
}
