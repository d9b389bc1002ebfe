/*
 * Handles the result of the "me" request that GetMyInfo sends, and turns each outcome into one of
 * two native callbacks. The four exception callbacks log a warning and send the exception text,
 * prefixed with "Facebook Android SNS ERROR: ", to nativeOnFBFailWithError. onComplete tokenizes
 * the response as JSON: if it holds no "error" key, the original string goes to
 * nativeOnFBDataLoad. Otherwise the error value goes to the failure callback, and a JSONException
 * from tokenizing is reported the same way.
 */
package com.solsatra.GLSocialLib.facebook;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class GetMyInfoListener
        implements com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestListener
{
    @Override
    public final void onFacebookError(com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError facebookError)
    {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError in getMyInfo:" + facebookError.toString());
        FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + facebookError.toString());
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException fileNotFoundException)
    {
        Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in getMyInfo");
        FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + fileNotFoundException.toString());
    }

    @Override
    public final void onIOException(IOException ioException)
    {
        Log.w("FacebookAndroidGLSocialLib", "IOException in getMyInfo");
        FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + ioException.toString());
    }

    @Override
    public final void onMalformedURLException(MalformedURLException malformedURLException)
    {
        Log.w("FacebookAndroidGLSocialLib", "MalformedURLException in getMyInfo");
        FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + malformedURLException.toString());
    }

    @Override
    public final void onComplete(String responseString)
    {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + responseString);
        try {

            // A top-level value that isn't a JSON object makes this cast throw ClassCastException,
            // which this catch block does not handle.
            JSONObject json = (JSONObject)new JSONTokener(responseString).nextValue();

            if (!json.has("error")) {
                // Only the presence of an "error" key is checked; the response is otherwise passed
                // through unchanged.
                FacebookAndroidGLSocialLib.nativeOnFBDataLoad(responseString);
            }
            else {

                String errorString = json.getString("error");

                Log.w("FacebookAndroidGLSocialLib", "Error in GetMyInfo Request: " + errorString);
                FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + errorString);
            }

        }
        catch (JSONException e) {

            Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " + e.toString());
            FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
        }
    }
}
