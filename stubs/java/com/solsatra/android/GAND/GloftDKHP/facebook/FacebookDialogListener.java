// Stand-in for the Facebook SDK's dialog listener: the outcome of a login or a dialog.
package com.solsatra.android.GAND.GloftDKHP.facebook;

import android.os.Bundle;

public interface FacebookDialogListener {

    void onComplete(Bundle values);

    void onFacebookError(FacebookError e);

    void onError(DialogError e);

    void onCancel();
}
