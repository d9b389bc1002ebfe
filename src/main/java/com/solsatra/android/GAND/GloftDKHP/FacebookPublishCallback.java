/*
 * Reports the publish dialog's result to the engine through two static Game calls and keeps no
 * state of its own.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.os.Bundle;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.DialogError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookDialogListener;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;

/**
 * Outcome of publishFacebookStream's dialog, handed to the engine: a result completes it; an
 * empty result or a cancel fails it with false, an error with true.
 */
final class FacebookPublishCallback implements FacebookDialogListener {
    final Game game;

    FacebookPublishCallback(Game game) {
        this.game = game;
    }

    @Override
    public void onComplete(Bundle values) {
        // A completed dialog with an empty bundle is reported exactly like a cancel: logged as
        // canceled and failed with false.
        if (values.isEmpty()) {
            onCancel();
            return;
        }
        Log.i("FACEBOOK", "Publish dialog complete");
        Game.nativeFBDialogComplete();
    }

    @Override
    public void onFacebookError(FacebookError e) {
        Log.w("FACEBOOK", "FacebookError in publish dialog: " + e.toString());
        // Both error paths pass true. Only onCancel, reached directly or through an empty
        // completion, passes false.
        Game.nativeFBDialogFialWith(true);
    }

    @Override
    public void onError(DialogError e) {
        Log.w("FACEBOOK", "DialogError in publish dialog: " + e.toString());
        Game.nativeFBDialogFialWith(true);
    }

    @Override
    public void onCancel() {
        Log.i("FACEBOOK", "Publish dialog canceled");
        Game.nativeFBDialogFialWith(false);
    }
}
