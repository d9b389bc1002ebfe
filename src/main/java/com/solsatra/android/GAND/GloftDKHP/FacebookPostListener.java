/*
 * Receives Facebook request results and stores them as strings in static Game fields for other
 * code to read. Success text goes to Game.fbRespond, while every error path, including a response
 * body containing "error", goes to Game.fbRespondError. No field is cleared here, so earlier
 * values remain until replaced.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public final class FacebookPostListener implements FacebookRequestListener {
    final Game game;

    public FacebookPostListener(Game game) {
        this.game = game;
    }

    @Override
    public final void onFacebookError(FacebookError functionError) {
        Game.fbRespondError = functionError.toString();
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException e) {
        Game.fbRespondError = e.toString();
    }

    @Override
    public final void onIOException(IOException e) {
        Game.fbRespondError = e.toString();
    }

    @Override
    public final void onComplete(String str) {
        // Any response containing the substring "error", anywhere in it, is treated as a failure
        // and is not stored in fbRespond.
        if (str.contains("error")) {
            Log.i("GAME", "Facebook response Error: " + str);
            Game.fbRespondError = str;
            return;
        }
        Log.i("GAME", "Facebook response: " + str);
        Game.fbRespond = str;
    }

    @Override
    public final void onMalformedURLException(MalformedURLException malformedURLException) {
        Game.fbRespondError = malformedURLException.toString();
    }
}
