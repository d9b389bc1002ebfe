package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class FourthButtonClickListener implements View.OnClickListener {
    final AdServerActivity activity;
    
    FourthButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        // Takes no context, like the third button.
        activity.helper.onFourthButtonClick();
    }
}
