/*
 * Screens the response to a post on a friend's wall before native code sees it. The response is
 * parsed as a JSON object. Only when it lacks an "error" key is the original string forwarded to
 * nativeOnFBDataLoad. An error entry, unparseable text or any of the four request exceptions is
 * reported through nativeOnFBFailWithError with the same prefix. No state is kept between calls.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDataLoad;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;

import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class PostToFriendsWallListener implements com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestListener
{
    PostToFriendsWallListener() {}

    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
        try {
            // Before we do anything, we need to prove that the response is valid. 
            final JSONObject jObj = (JSONObject) new JSONTokener(response).nextValue();

            // Only top-level keys are checked. For example, {"id":"1"} is forwarded as data, while
            // {"error":"x"} becomes a failure whose message is the prefix followed by x.
            if(!jObj.has("error"))
                nativeOnFBDataLoad(response);
            else {
                final String error = jObj.getString("error");
                Log.w("FacebookAndroidGLSocialLib", "Error in PostToFriendsWall Request: " + error);

                nativeOnFBFailWithError("Facebook Android SNS ERROR: " + error);
            }
        }
        catch (final JSONException e) {
            // Tokenizing errors are caught, so a garbled reply still produces one failure callback
            // to native code instead of an exception.
            Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " + e.toString());

            nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
        }
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e) {
        Log.w("FacebookAndroidGLSocialLib","MalformedURLException in PostToFriendsWall");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
    }

    @Override
    public void onIOException(final IOException e) {
        Log.w("FacebookAndroidGLSocialLib", "IOException in PostToFriendsWall");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
    }

    @Override
    public void onFileNotFoundException(final FileNotFoundException e) {
        Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in PostToFriendsWall");
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
    }

    @Override
    public void onFacebookError(final FacebookError e) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError in getMyInfo:" + e.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
    }
}
