/*
 * Logs the outcome of a Facebook photo upload. It only writes log entries and changes no game
 * state, unlike FacebookPostListener, which stores results in Game fields.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class UploadPhotoListener implements FacebookRequestListener {
    final Game game;

    UploadPhotoListener(Game game) {
        this.game = game;
    }

    @Override
    public final void onFacebookError(FacebookError functionError) {
        // Only the Facebook error includes its details in the log; the other failures log just
        // their kind.
        Log.w("GL_Facebook", "FacebookError in UploadPhoto:" + functionError.toString());
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException e) {
        Log.w("GL_Facebook", "FileNotFoundException in UploadPhoto");
    }

    @Override
    public final void onIOException(IOException e) {
        Log.w("GL_Facebook", "IOException in UploadPhoto");
    }

    @Override
    public final void onComplete(String response) {
        Log.i("GL_Facebook", "Finished uploading photo.");
        Log.i("GL_Facebook", "Response = " + response);
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e) {
        Log.w("GL_Facebook", "MalformedURLException in UploadPhoto");
    }
}
