package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.widget.EditText;

class InputEditText extends EditText {
    public InputEditText(Context context) {
        super(context);
    }

    protected void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Game.nativeSetInputString(charSequence.toString());
    }
}
