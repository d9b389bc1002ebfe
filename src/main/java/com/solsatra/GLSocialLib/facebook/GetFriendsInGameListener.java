/*
 * Handles the response to the in-game-friends request. The raw response string is logged and
 * passed unchanged to nativeOnFBDataLoad, with no check of its content. Each of the four failure
 * callbacks logs a warning and reports the exception's text through nativeOnFBFailWithError with
 * the same fixed prefix, so native code can tell the kinds of failure apart only from that text.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDataLoad;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;

import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class GetFriendsInGameListener implements FacebookRequestListener {
    GetFriendsInGameListener() {}

    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
        // Unlike the user-data and wall-post listeners, this one does not look for an error object
        // inside the response, so such a payload reaches native code as ordinary data.
        nativeOnFBDataLoad(response);
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        Log.w("FacebookAndroidGLSocialLib","MalformedURLException in GetFriendsInGame");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    @Override
    public void onIOException(final IOException e) {
        Log.w("FacebookAndroidGLSocialLib", "IOException in getMyInfo");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
    
    @Override
    public void onFileNotFoundException(final FileNotFoundException e) {
        Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetFriendsInGame");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
    
    @Override
    public void onFacebookError(final FacebookError e) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriendsInGame:" + e.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
}
