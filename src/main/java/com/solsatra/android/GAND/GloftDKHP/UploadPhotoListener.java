package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestError;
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
    public final void onError(FacebookRequestError functionError) {
        Log.w("GL_Facebook", "FacebookError in UploadPhoto:" + functionError.toString());
    }

    @Override
    public final void onFileNotFound(FileNotFoundException e) {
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
    public final void onMalformedUrl(MalformedURLException e) {
        Log.w("GL_Facebook", "MalformedURLException in UploadPhoto");
    }
}
