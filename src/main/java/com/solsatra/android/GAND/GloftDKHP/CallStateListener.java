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
                if (Game.spareIntA == 1) {
                    Game.spareIntA = 0;
                    if (Game.spareIntB == 1 || Game.spareIntB == 2) {
                        Game.keepScreenOn(true);
                        Game.phoneState = 1;
                        break;
                    }
                }
                break;
            case 1:
                String str2 = "Ringing (" + str + ")";
                Game.spareIntA = Game.focusState;
                Game.keepScreenOn(true);
                break;
            case 2:
                Game.phoneState = 0;
                break;
            default:
                break;
        }
        Game.spareIntB = i;
        super.onCallStateChanged(i, str);
    }
}
