/*
 * Handles the response to a user-data request. The body is logged and parsed only far enough to
 * tell whether it is a JSON object with an "error" key. It then goes either unchanged to
 * nativeOnFBDataLoad or, as an error message, to nativeOnFBFailWithError, with debug lines
 * bracketing the native data call. Each of the four exception callbacks logs a warning naming
 * GetUserData and forwards the fixed prefix plus the exception's toString to the same failure
 * call. No state is kept between callbacks.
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

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Same flow as GetUserDataListener: the body is parsed only to detect an "error" key, then the raw
 * string goes to native, or the error text goes to the failure callback.
 */
final class GetUserNamesListener implements FacebookRequestListener
{
    /**
     * It is package-private and takes no arguments, so only this package creates the listener, and
     * it needs nothing at creation because it holds no fields.
     */
    GetUserNamesListener() {}

    /**
     * For {"name":"A"}, native gets exactly that text. For {"error":{"code":1}}, it gets "Facebook
     * Android SNS ERROR: " followed by the inner object's JSON text.
     */
    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
        // The parsed object is discarded; native always receives the unparsed response string.
        try {
            // Before we do anything, we need to prove that the response is valid.
            JSONObject jObj = (JSONObject) new JSONTokener(response).nextValue();

            //If it is not, we need to warn the user.
            if(!jObj.has("error"))
            {
                Log.d("FacebookAndroidGLSocialLib", "Before nativefbdataload in get user data!");

                // Everything went fine, pass on the information to native
                nativeOnFBDataLoad(response);

                // Written after native returns, so a log without this line points to a stall
                // inside native.
                Log.d("FacebookAndroidGLSocialLib", "Back into Java from native on fb data in get user data!");
            }
            else {
                // getString coerces a non-string value, so an "error" object is forwarded as its
                // JSON text.
                String error = jObj.getString("error");
                Log.w("FacebookAndroidGLSocialLib", "Error in GetUserData Request: " + error);

                nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
                    error);
            }

        }
        catch (JSONException e1) {
            // Empty or malformed text throws from nextValue and is reported as a failure, never as
            // data.
            Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " +
                e1.toString());

            nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
                e1.toString());
        }
    }

    /**
     * A MalformedURLException with message "no protocol" arrives in native as "Facebook Android
     * SNS ERROR: java.net.MalformedURLException: no protocol".
     */
    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        Log.w("FacebookAndroidGLSocialLib","MalformedURLException in GetUserData");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    @Override
    public void onIOException(final IOException e) {
        Log.w("FacebookAndroidGLSocialLib", "IOException in GetUserData");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    @Override
    public void onFileNotFoundException(final FileNotFoundException e) {

        Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetUserData");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    /**
     * This handler also logs the error's text, so the log line and the native message both carry
     * it.
     */
    @Override
    public void onFacebookError(FacebookError e) {

        Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetUserData:" + e.toString());

        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
}
