/*
 * Input connection that sends committed text from the soft keyboard to native code as one string
 * and reports the commit as handled.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

final class KeyInputConnection extends BaseInputConnection {
    final GameGLSurfaceView surfaceView;

    public KeyInputConnection(GameGLSurfaceView gameGLSurfaceView, View view, boolean z) {
        // Always creates the base connection as a non-full editor; the third constructor argument
        // is not read.
        super(view, false);
        this.surfaceView = gameGLSurfaceView;
    }

    public final boolean commitText(CharSequence charSequence, int newCursorPosition) {
        String text = charSequence.toString();
        Log.e("11111111111111111111111111111111111", text);
        GameGLSurfaceView.nativeKeyInput(text);
        return true;
    }
}
