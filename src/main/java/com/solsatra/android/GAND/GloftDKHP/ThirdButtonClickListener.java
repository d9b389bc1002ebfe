package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class ThirdButtonClickListener implements View.OnClickListener {
    final AdServerActivity activity;
    
    ThirdButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        // Unlike the first two buttons, no context is passed.
        activity.helper.onThirdButtonClick();
        new Thread(new FreeCashCheckRunnable(activity, activity.freeCashButton)).start();
    }
}
