/*
 * Performs logout as a Runnable. It calls ClearAuth first, then calls logout on the shared
 * instance's facebook object with its context, and passes the returned value to
 * nativeOnFBDataLoad.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.ClearAuth;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.instance;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDataLoad;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;

final class LogoutTask implements Runnable {
    @Override
    public void run() {
        Log.d("FacebookAndroidGLSocialLib", "Logout()");
        ClearAuth();

        try {
            // ClearAuth has already run before this call, so it is not undone when logout throws a
            // MalformedURLException or IOException, both of which go to nativeOnFBFailWithError.
            nativeOnFBDataLoad(instance.facebook.logout(instance.context));
        }
        catch (final MalformedURLException e1) {
            Log.e("Error", "onCancel-MURLE");
            nativeOnFBFailWithError("Facebook error onCancel-MURLE: "
                    + e1.toString());
        }
        catch (final IOException e2) {
            Log.e("Error", "onCancel-IOE");
            nativeOnFBFailWithError("Facebook error onCancel-IOE: "
                    + e2.toString());
        }

        Log.d("FacebookAndroidGLSocialLib", "Logged out successfully");
    }
}
