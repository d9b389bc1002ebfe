/*
 * Key listener for the award dialog that consumes only the search key and passes every other key
 * on to the dialog's normal handling.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class AwardDialogKeyListener implements DialogInterface.OnKeyListener {
    final ShowAwardDialogRunnable dialogRunnable;

    AwardDialogKeyListener(ShowAwardDialogRunnable showAwardDialogRunnable) {
        this.dialogRunnable = showAwardDialogRunnable;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Swallow the search key so it cannot dismiss the dialog
        if (keyCode != KeyEvent.KEYCODE_SEARCH) {
            // Returning false lets the dialog process the key as usual.
            return false;
        }
        Log.d("DIALOG", "Oh no! don't touch me ...");
        return true;
    }
}
