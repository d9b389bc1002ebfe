/*
 * GL surface for the game. It installs GameRenderer, takes touch focus and supplies a
 * KeyInputConnection so the soft keyboard can send text. The static native methods are entry
 * points into the native engine for pause, resume, ad awards and typed text.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.opengl.GLSurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

final class GameGLSurfaceView extends GLSurfaceView {
    GameGLSurfaceView(Game game) {
        super(game);
        setRenderer(new GameRenderer(game));
        // Focus in touch mode lets the view receive key and keyboard input after a tap.
        setFocusableInTouchMode(true);
    }

    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return new KeyInputConnection(this, this, false);
    }

    static native void nativePause();

    static native void nativeResume(int state);

    static native void nativeUpdateAwardByADS(int amount, String type);

    static native void nativeKeyInput(String text);
}
