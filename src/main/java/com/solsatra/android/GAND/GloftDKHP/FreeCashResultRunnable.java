/*
 * Reports the result of a FreeCashCheckRunnable poll with a short toast, and shows the checker's
 * button only when helper.freeCashReady is set.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;
import android.widget.Toast;

final class FreeCashResultRunnable implements Runnable {
    final FreeCashCheckRunnable checker;
    
    FreeCashResultRunnable(FreeCashCheckRunnable checker) {
        this.checker = checker;
    }
    
    public final void run() {
        if(checker.activity.helper.freeCashReady) {
            Toast.makeText(checker.activity, "Free cash available.", Toast.LENGTH_SHORT).show();
            checker.button.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(checker.activity, "No free cash available.", Toast.LENGTH_SHORT).show();
            // GONE also takes the button out of the layout, so it leaves no empty space.
            checker.button.setVisibility(View.GONE);
        }
    }
}
