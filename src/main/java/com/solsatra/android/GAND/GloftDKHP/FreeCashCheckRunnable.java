package com.solsatra.android.GAND.GloftDKHP;

import android.widget.Button;

final class FreeCashCheckRunnable implements Runnable {
    final AdServerActivity activity;
    final Button button;
    
    FreeCashCheckRunnable(AdServerActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
    
    public final void run() {
        // Wait up to 10 seconds for free cash to become available
        long startTime = System.currentTimeMillis();
        long msDelta;
        // Busy-polls without sleeping until freeCashReady is set or more than 10000 ms have
        // passed.
        do {
            msDelta = System.currentTimeMillis() - startTime;
        }
        while(!activity.helper.freeCashReady && msDelta <= 10000);

        // The toast and the button change must happen on the UI thread.
        activity.runOnUiThread(new FreeCashResultRunnable(this));
    }
}
