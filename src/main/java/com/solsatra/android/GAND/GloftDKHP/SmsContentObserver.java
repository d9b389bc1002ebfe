/*
 * Watches whatever content URI it is registered for. It sets Game.smsResult to 1 on every change
 * notification.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class SmsContentObserver extends ContentObserver {
    final Game game;

    SmsContentObserver(Game game, Handler handler) {
        super(handler);
        this.game = game;
    }

    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.i("GAME", "SmsContentObserver: content://sms changed");
        // Set whatever selfChange is, including the app's own changes, and never reset here.
        Game.smsResult = 1;
    }
}
