package com.solsatra.android.GAND.GloftDKHP;

import android.text.InputFilter;
import android.widget.TextView;

final class ShowTextInputRunnable implements Runnable {
    final int maxLength;
    final boolean isPassword;

    ShowTextInputRunnable(boolean z, int i) {
        this.isPassword = z;
        this.maxLength = i;
    }

    public final void run() {
        Game.inputLayout.setVisibility(0);
        TextView.OnEditorActionListener textInputActionListener = new TextInputActionListener(this);
        Game.inputField.setOnEditorActionListener(textInputActionListener);
        Game.inputField.requestFocus();
        Game.inputMethodManager.toggleSoftInput(2, 1);
        Game.inputMethodManager.showSoftInput(Game.inputField, 2);
        if (this.isPassword) {
            Game.inputField.setInputType(129);
        } else {
            Game.inputField.setInputType(1);
        }
        Game.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        Game.inputField.setText(Game.inputString);
        Game.inputField.selectAll();
    }
}
