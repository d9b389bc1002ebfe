/*
 * Builds the apprequests dialog parameters from the shared appId, the message and the recipient.
 * It then opens the dialog through the shared instance's facebook object, with a
 * SendGameRequestListener that holds this task.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.appId;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.instance;

import android.os.Bundle;
import android.util.Log;

final class SendGameRequestTask implements Runnable {
    SendGameRequestTask(final String message, final String recipient) {
        super();
        this.message = message;
        this.recipient = recipient;
    }

    @Override
    public void run() {
        final Bundle params = new Bundle();
        params.putString("app_id", appId);
        params.putString("message", this.message);
        params.putString("to", this.recipient);
        Log.d("FacebookAndroidGLSocialLib", "sendGameRequestToFriends in run()");

        instance.facebook.dialog(instance.context, "apprequests",
            params, new SendGameRequestListener(this));
    }

    /**
     * Both fields are final and set in the constructor, so each execution of run() sends the same
     * message to the same recipient.
     */
    final String recipient;
    final String message;
}
