/*
 * Receives the answer to a GetApp request and routes it to one of two native callbacks.
 * nativeOnFBDataLoad gets the unaltered response text when it parses as a JSON object with no
 * "error" key. Otherwise nativeOnFBFailWithError gets a message starting with "Facebook Android
 * SNS ERROR: ". The four exception callbacks each log a warning and then make the same failure
 * call with the exception's toString. The listener has no fields, so it carries nothing from one
 * callback to the next.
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
 * Callback for GetApp: checks the app's response for an "error" key before passing it to native.
 * Unlike the unparsed friends listeners, error bodies here go to the failure callback.
 */
final class GetAppListener implements FacebookRequestListener {
    /**
     * Logs the whole body first, then decides. A body of {"id":"1"} goes to native as that exact
     * string. {"error":"bad"} logs a warning and sends "Facebook Android SNS ERROR: bad" instead.
     */
    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);

        // Parsing only decides the branch; native receives the original string on success.
        try {
            // Before we do anything, we need to prove that the response is valid.
            JSONObject jObj = (JSONObject) new JSONTokener(response).nextValue();

            //If it is not, we need to warn the user.
            if(!jObj.has("error"))
            {
                // Everything went fine, pass on the information to native
                nativeOnFBDataLoad(response);
            }
            else {
                // Android's getString coerces a non-string value, so an object under "error"
                // reaches native as its JSON text.
                String error = jObj.getString("error");
                Log.w("FacebookAndroidGLSocialLib", "Error in GetFriends Request: " + error);

                nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
                    error);
            }

        }
        catch (JSONException e1) {
            // Empty or truncated input makes nextValue throw, so the request is reported as
            // failed.
            Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " +
                e1.toString());

            // After the prefix, native sees the JSONException's toString, that is, its class name
            // and the parser's message.
            nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
                e1.toString());
        }
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        Log.w("FacebookAndroidGLSocialLib","MalformedURLException in GetFriends");
        // All transport-level failures share one native callback and prefix; only the toString
        // text shows which one occurred.
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    /**
     * An IOException with message "timeout" reaches native as "Facebook Android SNS ERROR:
     * java.io.IOException: timeout".
     */
    @Override
    public void onIOException(final IOException e) {
        Log.w("FacebookAndroidGLSocialLib", "IOException in getMyInfo");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
    
    @Override
    public void onFileNotFoundException(final FileNotFoundException e) {
        Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetFriends");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }

    /**
     * Unlike the three handlers above, this one also puts the error's text in the log line, not
     * only the kind of failure.
     */
    @Override
    public void onFacebookError(final FacebookError e) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriends:" + e.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
}
