/*
 * Locks a SplashScreenActivity to landscape or reverse landscape, following the device's physical
 * rotation. It acts only while SplashScreenActivity.glView is set. Near-portrait angles are
 * ignored, so the last landscape choice stays in place.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class ScreenRotationListener extends OrientationEventListener {
    final SplashScreenActivity activity;

    ScreenRotationListener(SplashScreenActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }
    
    public final void onOrientationChanged(int deg) {
        int orientation;
        
        if (SplashScreenActivity.glView != null) {
            
            // For example, 90 gives reverse landscape and 270 gives landscape; 0, 180 and unknown
            // (-1) give UNSPECIFIED.
            if (deg >= 45 && deg < 135) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            else if (deg >= 225 && deg < 315) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                // currentOrientation caches the last request, so repeated readings in the same
                // range make no new call.
                if (orientation != activity.currentOrientation) {
                    activity.setRequestedOrientation(orientation);
                    activity.currentOrientation = orientation;
                }
            }
        }
    }
}
