// Stand-in for the Facebook SDK's DialogError: a dialog page that could not be loaded.
package com.solsatra.android.GAND.GloftDKHP.facebook;

/**
 * Unlike the SDK's class, no error code or failing URL is kept.
 */
public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
