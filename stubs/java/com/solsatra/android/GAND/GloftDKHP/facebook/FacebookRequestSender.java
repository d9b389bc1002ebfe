// Stand-in for the Facebook SDK's asynchronous request runner: each request runs on its own
// background thread and its answer goes to the listener there.
package com.solsatra.android.GAND.GloftDKHP.facebook;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookRequestSender {

    private final Facebook facebook;

    public FacebookRequestSender(Facebook facebook) {
        this.facebook = facebook;
    }

    /**
     * Every state argument in this class is ignored, whereas the SDK hands it back with each
     * listener call.
     */
    public void logout(final Context context, final FacebookRequestListener listener, Object state) {
        run(context, null, null, null, listener);
    }

    public void request(Bundle params, FacebookRequestListener listener, Object state) {
        run(null, null, params, "GET", listener);
    }

    public void request(String graphPath, Bundle params, FacebookRequestListener listener, Object state) {
        run(null, graphPath, params, "GET", listener);
    }

    public void request(String graphPath, Bundle params, String httpMethod, FacebookRequestListener listener, Object state) {
        run(null, graphPath, params, httpMethod, listener);
    }

    /** Runs the request, or the logout when a context is given, on a new thread. */
    private void run(final Context context, final String graphPath, final Bundle params, final String httpMethod,
            final FacebookRequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    listener.onComplete(context != null ? facebook.logout(context)
                            : facebook.request(graphPath, params, httpMethod));
                } catch (FileNotFoundException e) {
                    listener.onFileNotFoundException(e);
                } catch (MalformedURLException e) {
                    listener.onMalformedURLException(e);
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        }.start();
    }
}
