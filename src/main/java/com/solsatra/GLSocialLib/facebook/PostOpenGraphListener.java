/*
 * Routes the result of an Open Graph POST to native. A response that parses as a JSON object
 * without an "error" key goes unchanged to nativeOnFBDataLoad. Everything else, including the four
 * exception callbacks, ends in nativeOnFBFailWithError with the fixed prefix. The exception
 * callbacks share the private fail helper, so their log and native messages follow one pattern.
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
 * Callback for postOpenGraphAction's POST: the raw answer goes to native, unless it carries an
 * "error" key or does not parse, which goes to the failure callback.
 */
final class PostOpenGraphListener implements FacebookRequestListener {

    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
        try {
            final JSONObject jObj = (JSONObject) new JSONTokener(response).nextValue();
            if (!jObj.has("error"))
                nativeOnFBDataLoad(response);
            else {
                // "error" is read twice, once for the log and once for native. Both reads return
                // the same text, since nothing changes the object in between.
                Log.w("FacebookAndroidGLSocialLib", "Error in postOpenGraphAction Request: " + jObj.getString("error"));
                nativeOnFBFailWithError("Facebook Android SNS ERROR: " + jObj.getString("error"));
            }
        }
        catch (final JSONException e) {
            Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " + e.toString());
            nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
        }
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        fail("MalformedURLException", e);
    }

    @Override
    public void onIOException(final IOException e) {
        fail("IOException", e);
    }

    @Override
    public void onFileNotFoundException(final FileNotFoundException e) {
        fail("FileNotFoundException", e);
    }

    @Override
    public void onFacebookError(final FacebookError e) {
        fail("FacebookError", e);
    }

    /**
     * Static because it uses no instance state. For example, fail("IOException", e) with message
     * "x" logs "IOException in postOpenGraphAction: java.io.IOException: x" and sends "Facebook
     * Android SNS ERROR: java.io.IOException: x".
     */
    private static void fail(String kind, Throwable e) {
        Log.w("FacebookAndroidGLSocialLib", kind + " in postOpenGraphAction: " + e.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
    }
}
