/*
 * Turns raw sensor angles into landscape or reverse landscape requests for the Game activity. Some
 * devices get a 90-degree offset first. Angles outside the two landscape bands are ignored, and a
 * request is made only when the result differs from the stored orientationValue.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener {
    final Game game;

    public OrientationListener(Game game, Context context) {
        super(context);
        this.game = game;
    }

    public final void onOrientationChanged(int i) {
        // Orientation is left alone while nativeIsInAP reports 1 or before the GL view exists.
        if (Game.nativeIsInAP() == 1 || Game.glSurfaceView == null) {
            return;
        }
        String str = Build.MODEL;
        if ((i != -1 && Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 14) || (i != -1 && Build.VERSION.SDK_INT > 10 && str.indexOf("Xoom") != -1)) {
            // Applied on SDK 11 to 13, or above 10 for models with the matching name; -1 (unknown)
            // is skipped. Example: 30 becomes -60, wrapped to 300, which maps to landscape.
            i += -90;
            if (i < 0) {
                i += 360;
            }
        }
        int i2 = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (i >= 45 && i < 135) {
            i2 = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (i >= 225 && i < 315) {
            i2 = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        // Storing orientationValue avoids calling setRequestedOrientation again for the same
        // result.
        if (i2 != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && i2 != this.game.orientationValue) {
            this.game.setRequestedOrientation(i2);
            this.game.orientationValue = i2;
        }
    }
}
