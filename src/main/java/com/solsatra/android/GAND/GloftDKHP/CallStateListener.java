/*
 * Tracks phone call state changes and mirrors them into static Game fields. On ringing it records
 * the focus state and keeps the screen on. Going off-hook clears phoneState, and a return to idle
 * after a call sets phoneState back to 1.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
    final Game game;

    CallStateListener(Game game) {
        this.game = game;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Example: ringing while focusState is 1, then off-hook, then idle:
                // focusStateAtRing is 1 and lastCallState is off-hook, so phoneState becomes 1.
                if (Game.focusStateAtRing == 1) {
                    Game.focusStateAtRing = 0;
                    if (Game.lastCallState == TelephonyManager.CALL_STATE_RINGING || Game.lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        Game.keepScreenOn(true);
                        Game.phoneState = 1;
                        break;
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Game.focusStateAtRing = Game.focusState;
                Game.keepScreenOn(true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Game.phoneState = 0;
                break;
            default:
                break;
        }
        // Updated after the switch so the idle branch above still sees the previous state.
        Game.lastCallState = state;
        super.onCallStateChanged(state, incomingNumber);
    }
}
