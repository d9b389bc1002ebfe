/*
 * Records the login result in the static Game.facebookState. Completion sets FB_STATE_LOGGED_IN; a
 * Facebook error, a dialog error or a cancel sets FB_STATE_LOGIN_FAILED.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.os.Bundle;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.DialogError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookDialogListener;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;

/**
 * Outcome of loginFacebookAsync: logged in, or login failed on a cancel or an error.
 */
final class FacebookLoginCallback implements FacebookDialogListener {
    final Game game;

    FacebookLoginCallback(Game game) {
        this.game = game;
    }

    /**
     * The values bundle is not read, so any completion counts as logged in.
     */
    @Override
    public void onComplete(Bundle values) {
        Log.i("FACEBOOK", "Login complete");
        Game.facebookState = Game.FB_STATE_LOGGED_IN;
    }

    @Override
    public void onFacebookError(FacebookError e) {
        failed("FacebookError " + e.toString());
    }

    @Override
    public void onError(DialogError e) {
        failed("DialogError " + e.toString());
    }

    @Override
    public void onCancel() {
        failed("cancel");
    }

    /**
     * Shared by all three failure paths, so a cancel logs "Login failed: cancel".
     */
    private static void failed(String why) {
        Log.w("FACEBOOK", "Login failed: " + why);
        Game.facebookState = Game.FB_STATE_LOGIN_FAILED;
    }
}
