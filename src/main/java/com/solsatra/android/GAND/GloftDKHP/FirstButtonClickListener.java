package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class FirstButtonClickListener implements View.OnClickListener {
    final AdServerActivity activity;
    
    FirstButtonClickListener(AdServerActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View view) {
        // The first and second buttons pass the activity's context; the third and fourth pass
        // nothing.
        activity.helper.onFirstButtonClick(activity.context);
    }
}
