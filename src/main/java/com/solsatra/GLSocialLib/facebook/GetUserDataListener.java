/*
 * Checks the user-data response before handing it to native code. onComplete parses the string as
 * a JSON object. With no top-level "error" key the original string goes to nativeOnFBDataLoad;
 * otherwise the error value is sent to nativeOnFBFailWithError. Text that cannot be tokenized is
 * also reported as a failure. Transport and Facebook errors skip parsing and report their
 * exception text the same way.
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

final class GetUserDataListener implements com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestListener
{
    @Override
    public void onComplete(final String response) {
        Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
        // The parsed object is used only for the error check; native code receives the unmodified
        // response text, not a re-serialized form.
        try {
            // Before we do anything, we need to prove that the response is valid. 
            JSONObject jObj = (JSONObject) new JSONTokener(response).nextValue();

            //If it is not, we need to warn the user.
            if(!jObj.has("error"))
            {
                Log.d("FacebookAndroidGLSocialLib", "Before nativefbdataload in get user data!");

                // Everything went fine, pass on the information to native
                nativeOnFBDataLoad(response);

                Log.d("FacebookAndroidGLSocialLib", "Back into Java from native on fb data in get user data!");
            }
            else {
                // The error value is read only after has() has confirmed that the key exists.
                String error = jObj.getString("error");
                Log.w("FacebookAndroidGLSocialLib", "Error in GetUserData Request: " + error);

                nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
                    error);
            }

        }
        catch (JSONException e1) {
            // JSONTokener throws JSONException for text that is not valid JSON, such as a
            // truncated response, so such input becomes a failure callback instead of data.
            Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " +
                e1.toString());

            nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
                e1.toString());
        }
    }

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

    @Override
    public void onFacebookError(FacebookError e) {
        
        Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetUserData:" + e.toString());

        nativeOnFBFailWithError("Facebook Android SNS ERROR: " +
            e.toString());
    }
}
