/*
 * Reports the outcome of the post-to-wall dialog to native code. A completion with an empty bundle
 * is treated the same as onCancel and yields nativeOnFBDialogDidNotComplete. A non-empty bundle
 * triggers SaveAuth and then nativeOnFBDialogDidComplete, and both error kinds go to
 * nativeOnFBFailWithError.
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

final class PostToWallListener implements FacebookDialogListener
{
    PostToWallListener() {}
	
    @Override
    public void onComplete(final Bundle values) {
        // Whether the returned bundle is empty is the only test of success here. Its contents are
        // not read, so any non-empty bundle counts as a completed post.
        if (values.isEmpty()) {
            Log.i("FacebookAndroidGLSocialLib", "User Canceled PostToWall");
            nativeOnFBDialogDidNotComplete();
        }
        else {
            Log.i("FacebookAndroidGLSocialLib", "PostToWall successful. ");

            // Save Authorization info
            if (SaveAuth()) {
                Log.i("FacebookAndroidGLSocialLib", "Authorization saved.");
            }
            else {
                Log.w("FacebookAndroidGLSocialLib", "Could not save authorization.");
            }
            
            // The completion callback follows the SaveAuth attempt and is sent even when saving
            // fails; that failure is only logged as a warning.
            nativeOnFBDialogDidComplete();
        }
    }

    @Override
    public void onCancel() {
        Log.i("FacebookAndroidGLSocialLib", "User Canceled PostToWall");
        nativeOnFBDialogDidNotComplete();
    }

    @Override
    public void onFacebookError(final FacebookError error) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError while PostToWall:" + error.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + 
                error.toString());
    }

    @Override
    public void onError(final DialogError error) {
        Log.w("FacebookAndroidGLSocialLib", "DialogError while PostToWall:" + error.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + 
                error.toString());        
    }
}
