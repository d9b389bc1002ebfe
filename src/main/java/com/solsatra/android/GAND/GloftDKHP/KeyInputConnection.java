package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

final class KeyInputConnection extends BaseInputConnection {
    final GameGLSurfaceView surfaceView;

    public KeyInputConnection(GameGLSurfaceView gameGLSurfaceView, View view, boolean z) {
        super(view, false);
        this.surfaceView = gameGLSurfaceView;
    }

    public final boolean commitText(CharSequence charSequence, int i) {
        String toString = charSequence.toString();
        Log.e("11111111111111111111111111111111111", toString);
        GameGLSurfaceView.nativeKeyInput(toString);
        return true;
    }
}
