/*
 * Delivers the result of the friends-not-playing request to native code. A successful response
 * string is logged in full and forwarded as is through nativeOnFBDataLoad. A malformed URL, I/O
 * failure, missing file or Facebook error each ends in nativeOnFBFailWithError, carrying the
 * exception's toString after a shared prefix. The class declares no fields, so it keeps no state
 * between callbacks.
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

final class GetFriendsNotPlayingListener implements FacebookRequestListener {

    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
        // The response is not parsed, so an error payload returned by the server is passed on as
        // data rather than as a failure.
        nativeOnFBDataLoad(response);
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        Log.w("FacebookAndroidGLSocialLib","MalformedURLException in GetFriendsNotPlaying");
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
        Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetFriendsNotPlaying");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    @Override
    public void onFacebookError(final FacebookError e) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriendsNotPlaying:" + e.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
}
