/*
 * Receives the result of the authorization dialog and reports each outcome to native code through
 * the static callbacks of FacebookAndroidGLSocialLib. A completed dialog first has SaveAuth
 * called, then nativeOnFBDialogDidComplete. A cancel maps to nativeOnFBDialogDidNotComplete, and
 * both error kinds map to nativeOnFBFailWithError with a text message.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.SaveAuth;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;

import android.os.Bundle;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.DialogError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookDialogListener;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;

final class AuthorizeListener implements FacebookDialogListener {

    /**
     * The access token is read only to decide whether to log its arrival. Success is reported
     * whether or not a token was present and whether or not SaveAuth succeeded.
     */
    @Override
    public void onComplete(final Bundle values) {

        final String token = values.getString("access_token");

        // Note that a token was received, without writing it to the log.
        if ( token != null ) {
            Log.i("FacebookAndroidGLSocialLib", "ACCESS_TOKEN received.");
        }
        Log.i("FacebookAndroidGLSocialLib", "Authorization successful.");

        // Save Authorization info
        if (SaveAuth()) {
            Log.i("FacebookAndroidGLSocialLib", "Authorization saved.");
        }
        else {
            Log.w("FacebookAndroidGLSocialLib", "Could not save authorization.");
        }

        // Called only after SaveAuth has returned, so its attempt has finished before native code
        // hears of completion.
        nativeOnFBDialogDidComplete();
    }

    @Override
    public void onCancel() {
        Log.i("FacebookAndroidGLSocialLib", "User Canceled Authorization");
        nativeOnFBDialogDidNotComplete();
    }

    @Override
    public void onFacebookError(final FacebookError error) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError while authorizing:" + error.toString());
        // Both error callbacks send a message prefixed with the error kind, so native code
        // receives the same failure callback for either source.
        nativeOnFBFailWithError("FacebookError while authorizing: " +
                error.toString());
    }

    @Override
    public void onError(final DialogError error) {
        Log.w("FacebookAndroidGLSocialLib", "DialogError while authorizing:" + error.toString());
        nativeOnFBFailWithError("Facebook DialogError while authorizing:" +
                error.toString());
    }
}
