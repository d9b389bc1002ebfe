package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.widget.EditText;

/**
 * Text field that forwards its full text to native code on every change, including text set in
 * code.
 */
class InputEditText extends EditText {
    public InputEditText(Context context) {
        super(context);
    }

    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Game.nativeSetInputString(text.toString());
    }
}
