/*
 * Turns the outcome of the apprequests dialog into one of three native callbacks. An empty result
 * bundle or onCancel means the user did not complete the dialog. A non-empty bundle without an
 * "error_code" entry is success. An error_code, a Facebook error or a dialog error becomes
 * nativeOnFBFailWithError. The task that opened the dialog is kept in a field.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;

import android.os.Bundle;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.facebook.DialogError;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookDialogListener;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookError;

final class SendGameRequestListener implements FacebookDialogListener
{
    SendGameRequestListener(final SendGameRequestTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onComplete(final Bundle values) {
        if (values.isEmpty()) {
            Log.i("FacebookAndroidGLSocialLib", "User Canceled sendGameRequestToFriends");
            nativeOnFBDialogDidNotComplete();
        }
        else {
            // Errors can come back inside a normal completion, so the bundle is checked for
            // error_code before success is reported. For example, a bundle holding error_code
            // fails, while any other non-empty bundle succeeds.
            final String errorCode = values.getString("error_code");
            if (errorCode == null) {
                Log.i("FacebookAndroidGLSocialLib", "sendGameRequestToFriends successful. ");
                nativeOnFBDialogDidComplete();
            }
            else {
                final String errorMsg = values.getString("error_msg");
                Log.i("FacebookAndroidGLSocialLib", "FacebookError while sendGameRequestToFriends error_code = " + errorCode + " error_msg = " + errorMsg);
                // Only error_msg reaches native code; error_code appears only in the log. A
                // missing error_msg gives the text null after the prefix, because string
                // concatenation renders null that way.
                nativeOnFBFailWithError("Facebook Android SNS ERROR: " + errorMsg);
            }
        }
    }

    @Override
    public void onCancel() {
        Log.i("FacebookAndroidGLSocialLib", "User Canceled sendGameRequestToFriends");
        nativeOnFBDialogDidNotComplete();
    }

    @Override
    public void onFacebookError(final FacebookError error) {
        Log.w("FacebookAndroidGLSocialLib", "FacebookError while sendGameRequestToFriends:" + error.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + error.toString());
    }

    @Override
    public void onError(final DialogError error) {
        Log.w("FacebookAndroidGLSocialLib", "DialogError while sendGameRequestToFriends:" + error.toString());
        nativeOnFBFailWithError("Facebook Android SNS ERROR: " + error.toString());
    }

    /**
     * Set once by the constructor to the task passed in, which is the task whose run() opened this
     * dialog.
     */
    final SendGameRequestTask task;
}
