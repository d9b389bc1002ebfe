/*
 * Dispatches message codes to the matching Facebook method on Game. The Handler is built without a
 * Looper, so it runs messages on the thread that constructed it.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.os.Handler;
import android.os.Message;

/**
 * Game's uiHandler: runs the Facebook work the engine asks for on the main thread. Message
 * FB_STATE_LOGIN logs in, FB_STATE_LOGOUT logs out, FB_STATE_PUBLISH publishes the prepared dialog.
 */
final class UiMessageHandler extends Handler {
    final Game game;

    UiMessageHandler(Game game) {
        this.game = game;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case Game.FB_STATE_LOGIN:
                game.loginFacebookAsync();
                break;
            case Game.FB_STATE_LOGOUT:
                game.logoutFacebookAsync();
                break;
            case Game.FB_STATE_PUBLISH:
                game.publishFacebookStream();
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
