package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
    final AdServerActivity activity;
    
    SecondButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        activity.helper.onSecondButtonClick(activity.context);
    }
}
