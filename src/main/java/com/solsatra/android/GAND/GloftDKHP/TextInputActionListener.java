/*
 * Closes the text input on any editor action. Non-empty text goes to native code, the input layout
 * is hidden and the keyboard is dismissed.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class TextInputActionListener implements TextView.OnEditorActionListener {
    final ShowTextInputRunnable inputRunnable;

    TextInputActionListener(ShowTextInputRunnable showTextInputRunnable) {
        this.inputRunnable = showTextInputRunnable;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String text = textView.getText().toString();
        // Empty text is not sent, so native code keeps its previous input string.
        if (!text.equals("")) {
            Game.nativeSetInputString(text);
        }
        Game.inputField.clearFocus();
        Game.inputLayout.setVisibility(View.INVISIBLE);
        Game.inputField.setBackgroundColor(0);
        Game.inputMethodManager.hideSoftInputFromWindow(Game.inputField.getWindowToken(), 0);
        // Returns true for every action id, so the editor never runs its default action.
        return true;
    }
}
