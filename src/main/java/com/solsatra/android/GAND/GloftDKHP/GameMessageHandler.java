/*
 * Handles messages for the game on the thread of the Looper it is created on. Only
 * SCREEN_KEEP_ON_WHAT is acted on, applying the "Keep" boolean to the full-screen flags.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class GameMessageHandler extends Handler {
    GameMessageHandler() {
    }

    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case Game.SCREEN_KEEP_ON_WHAT:
                    Game.instance.setFullscreenFlags(message.getData().getBoolean("Keep"));
                    break;
            }
            super.handleMessage(message);
        } catch (Exception e) {
            Log.d("GAME", "Warning in handleMessage !");
        }
    }
}
