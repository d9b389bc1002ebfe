package com.solsatra.android.GAND.GloftDKHP;

import android.widget.Toast;

final class FreeCashResultRunnable implements Runnable {
    final FreeCashCheckRunnable checker;
    
    FreeCashResultRunnable(FreeCashCheckRunnable checker) {
        this.checker = checker;
    }
    
    /**
     * Reads the flag again, so a value set after the wait ended still counts.
     */
    public final void run() {
        if(checker.activity.helper.freeCashReady) {
            Toast.makeText(checker.activity, "Free cash available.", 0).show();
            // 0 is VISIBLE, 8 is GONE; toast duration 0 is LENGTH_SHORT.
            checker.button.setVisibility(0);
        } else {
            Toast.makeText(checker.activity, "No free cash available.", 0).show();
            checker.button.setVisibility(8);
        }
    }
}
