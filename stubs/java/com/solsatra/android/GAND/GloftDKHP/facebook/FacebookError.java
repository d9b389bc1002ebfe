// Stand-in for the Facebook SDK's FacebookError: an error the Facebook server reported.
package com.solsatra.android.GAND.GloftDKHP.facebook;

public class FacebookError extends RuntimeException {

    /**
     * The SDK's class also carries an error type and code; this keeps only the message.
     */
    public FacebookError(String message) {
        super(message);
    }
}
