package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.view.OrientationEventListener;

final class IgpOrientationListener extends OrientationEventListener {
	final IGPFreemiumActivity activity;

	public IgpOrientationListener(IGPFreemiumActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onOrientationChanged(int degrees) {
		if (IGPFreemiumActivity.instance != null) {
			// 8 = reverse landscape, 0 = landscape, -1 = leave unchanged
			int orientation;
			// 45–134 degrees map to 8 and 225–314 degrees map to 0. Angles near 0 and 180 degrees,
			// and -1 when the device lies flat, change nothing.
			if (degrees >= 45 && degrees < 135) {
				orientation = 8;
			} else if (degrees >= 225 && degrees < 315) {
				orientation = 0;
			} else {
				orientation = -1;
			}

			// Only a new orientation is applied, so repeated sensor events within one range do not
			// request it again.
			if (orientation != -1 && orientation != this.activity.currentOrientation) {
				this.activity.setRequestedOrientation(orientation);
				this.activity.currentOrientation = orientation;
			}

		}
	}
}
