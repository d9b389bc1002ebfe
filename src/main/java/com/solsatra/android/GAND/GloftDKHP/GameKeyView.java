/*
 * Text-input view for the game that consumes key events with scan code 305 before the input method
 * gets them, and lets all other keys through.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.view.KeyEvent;

final class GameKeyView extends InputEditText {
    final Game game;
    
    GameKeyView(Game game, Context ctx) {
        super(ctx);
        this.game = game;
    }
    
    public final boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        if(keyEvent.getScanCode() == 305) {
            return true;
        } else {
            return false;
        }
    }
}
