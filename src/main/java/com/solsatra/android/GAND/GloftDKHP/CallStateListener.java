package com.solsatra.android.GAND.GloftDKHP;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {
    final Game game;

    CallStateListener(Game game) {
        this.game = game;
    }

    public final void onCallStateChanged(int i, String str) {
        switch (i) {
            case 0:
                if (Game.focusStateAtRing == 1) {
                    Game.focusStateAtRing = 0;
                    if (Game.lastCallState == 1 || Game.lastCallState == 2) {
                        Game.keepScreenOn(true);
                        Game.phoneState = 1;
                        break;
                    }
                }
                break;
            case 1:
                Game.focusStateAtRing = Game.focusState;
                Game.keepScreenOn(true);
                break;
            case 2:
                Game.phoneState = 0;
                break;
            default:
                break;
        }
        Game.lastCallState = i;
        super.onCallStateChanged(i, str);
    }
}
