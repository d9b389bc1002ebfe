/*
 * Sets Game.facebookState to FB_STATE_LOGGED_OUT when the logout request returns any response. The
 * four error callbacks only log a warning.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Outcome of logoutFacebookAsync: the server's answer means logged out; errors are logged.
 */
final class FacebookLogoutCallback implements FacebookRequestListener {
    final Game game;

    FacebookLogoutCallback(Game game) {
        this.game = game;
    }

    /**
     * The body is only logged, never inspected, so even an error body counts as logged out.
     */
    @Override
    public void onComplete(String response) {
        Log.i("FACEBOOK", "Logout complete: " + response);
        Game.facebookState = Game.FB_STATE_LOGGED_OUT;
    }

    /**
     * facebookState is left unchanged on every error path, so it keeps whatever value it had
     * before the logout request.
     */
    @Override
    public void onIOException(IOException e) {
        Log.w("FACEBOOK", "IOException in logout: " + e.toString());
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e) {
        Log.w("FACEBOOK", "FileNotFoundException in logout: " + e.toString());
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        Log.w("FACEBOOK", "MalformedURLException in logout: " + e.toString());
    }

    @Override
    public void onFacebookError(FacebookError e) {
        Log.w("FACEBOOK", "FacebookError in logout: " + e.toString());
    }
}
