// Stand-in for the Facebook SDK's request listener: the answer of an asynchronous request.
package com.solsatra.android.GAND.GloftDKHP.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface FacebookRequestListener {

    /**
     * The SDK's callbacks also take the request's state object; these do not.
     */
    void onComplete(String response);

    void onIOException(IOException e);

    void onFileNotFoundException(FileNotFoundException e);

    void onMalformedURLException(MalformedURLException e);

    void onFacebookError(FacebookError e);
}
