/*
 * Opens the on-screen text input for the game. It makes the input layout visible, attaches
 * TextInputActionListener to close it again, and forces the soft keyboard up. It then sets the
 * field for plain or password text with a length limit and fills it with Game.inputString, fully
 * selected.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class ShowTextInputRunnable implements Runnable {
    final int maxLength;
    final boolean isPassword;

    ShowTextInputRunnable(boolean isPassword, int maxLength) {
        this.isPassword = isPassword;
        this.maxLength = maxLength;
    }

    public final void run() {
        Game.inputLayout.setVisibility(View.VISIBLE);
        TextView.OnEditorActionListener textInputActionListener = new TextInputActionListener(this);
        Game.inputField.setOnEditorActionListener(textInputActionListener);
        Game.inputField.requestFocus();
        // Both calls force the keyboard to open, even where a hardware keyboard would normally
        // suppress it.
        Game.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        Game.inputMethodManager.showSoftInput(Game.inputField, InputMethodManager.SHOW_FORCED);
        if (this.isPassword) {
            Game.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            Game.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Set before setText, so a prefilled Game.inputString longer than maxLength is cut to
        // maxLength characters.
        Game.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        Game.inputField.setText(Game.inputString);
        // Selecting all lets the first keystroke replace the prefilled text.
        Game.inputField.selectAll();
    }
}
