/*
 * Hands the raw friends response to native through nativeOnFBDataLoad. Each of the four request
 * exceptions becomes one nativeOnFBFailWithError call made of the fixed prefix and the exception's
 * toString. Nothing is parsed or checked, so an empty body also reaches native as data. The
 * listener keeps no state between callbacks.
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

/**
 * Passes the friends response straight to native with no JSON check, so a body containing "error"
 * is delivered as data.
 */
final class GetFriendsDataListener implements FacebookRequestListener {
    /**
     * Logging before the native call means the body is already in the log even if native never
     * returns.
     */
    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
        // Native gets the raw string exactly as logged.
        nativeOnFBDataLoad(response);
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        Log.w("FacebookAndroidGLSocialLib","MalformedURLException in GetFriends");
        // Every failure path reports through the same native call and prefix; only the toString
        // text identifies the cause.
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    @Override
    public void onIOException(final IOException e) {
        Log.w("FacebookAndroidGLSocialLib", "IOException in getMyInfo");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
    
    /**
     * FileNotFoundException's toString names that class, so native can tell it apart from a
     * general IOException by the text alone.
     */
    @Override
    public void onFileNotFoundException(final FileNotFoundException e) {
        Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetFriends");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    /**
     * The log line here includes the error's text, while the other handlers log only a fixed
     * phrase.
     */
    @Override
    public void onFacebookError(final FacebookError e) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriends:" + e.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
}
