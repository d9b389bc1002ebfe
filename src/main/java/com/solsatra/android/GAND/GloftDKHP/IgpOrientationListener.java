/*
 * Turns sensor angles into landscape or reverse-landscape requests for the IGP screen. The last
 * requested value is kept in IGPFreemiumActivity.currentOrientation. Events that arrive after the
 * screen is destroyed are ignored by checking the static instance.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class IgpOrientationListener extends OrientationEventListener {
	final IGPFreemiumActivity activity;

	public IgpOrientationListener(IGPFreemiumActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onOrientationChanged(int degrees) {
		// instance is null once the IGP screen is destroyed, so late sensor events do nothing.
		if (IGPFreemiumActivity.instance != null) {
			int orientation;
			// 45–134 degrees map to reverse landscape and 225–314 degrees to landscape. Angles near 0
			// and 180 degrees, and -1 when the device lies flat, change nothing.
			if (degrees >= 45 && degrees < 135) {
				// For example, 90 degrees lands here; 270 goes to the landscape branch, and 10 or
				// 180 go to the unspecified one.
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			} else if (degrees >= 225 && degrees < 315) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else {
				orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			}

			// Only a new orientation is applied, so repeated sensor events within one range do not
			// request it again.
			if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && orientation != this.activity.currentOrientation) {
				this.activity.setRequestedOrientation(orientation);
				this.activity.currentOrientation = orientation;
			}

		}
	}
}
