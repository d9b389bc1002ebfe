/*
 * Phone-call listener for the IGP screen. When a call rings, it notes whether the IGP was in
 * front. When the line then returns to idle after ringing or an answered call, it reopens Game and
 * closes the IGP. lastCallState is written after each event so the next event can tell which state
 * it came from.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class IgpCallStateListener extends PhoneStateListener {
	/**
	 * The IGP screen that starts Game and is then finished.
	 */
	final IGPFreemiumActivity activity;

	IgpCallStateListener(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// Remembers whether the IGP was in front when the call rang, so that IDLE can
				// decide whether to return to the game.
				IGPFreemiumActivity.restartAfterCall = IGPFreemiumActivity.inForeground;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// An answered call changes no flag here; it is only recorded as lastCallState.
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// Return to the game once a call that interrupted the IGP has ended
				if (IGPFreemiumActivity.restartAfterCall) {
					IGPFreemiumActivity.restartAfterCall = false;
					// Only a change from RINGING or OFFHOOK to IDLE returns to the game.
					// restartAfterCall is cleared in either case.
					if (IGPFreemiumActivity.lastCallState != TelephonyManager.CALL_STATE_RINGING && IGPFreemiumActivity.lastCallState != TelephonyManager.CALL_STATE_OFFHOOK) {
						break;
					}

					try {
						// Waits 3 s on the listener's thread before starting Game.
						Thread.sleep(3000L);
					} catch (Exception ignored) {
					}

					// Game is started before the IGP finishes, so the user returns to the game
					// screen.
					Intent intent = new Intent(this.activity, Game.class);
					this.activity.startActivity(intent);
					// active goes false before finish so other code sees the IGP as closed at
					// once.
					IGPFreemiumActivity.active = false;
					this.activity.finish();
				}
		}

		// Recorded after the switch, so the IDLE branch above still sees the previous state.
		IGPFreemiumActivity.lastCallState = state;
		super.onCallStateChanged(state, incomingNumber);
	}
}
