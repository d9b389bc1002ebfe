package com.solsatra.android.GAND.GloftDKHP;

import android.os.Handler;
import android.os.Message;

/**
 * Game's uiHandler: runs the Facebook work the engine asks for on the main thread. Message 1
 * logs in, 4 logs out, 6 publishes the prepared dialog.
 */
final class UiMessageHandler extends Handler {
    final Game game;

    UiMessageHandler(Game game) {
        this.game = game;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                game.loginFacebookAsync();
                break;
            case 4:
                game.logoutFacebookAsync();
                break;
            case 6:
                game.publishFacebookStream();
                break;
            default:
                break;
        }
    }
}
