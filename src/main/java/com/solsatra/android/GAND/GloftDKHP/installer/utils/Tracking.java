/*
 * Counts game launches under LaunchCount in GameInstallerPrefs, using the context that
 * GameInstaller gave SUtils.
 */
package com.solsatra.android.GAND.GloftDKHP.installer.utils;

import android.content.Context;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDKHP.installer.GameInstaller;

public class Tracking {
    public static void onLaunchGame() {
        Context context = SUtils.getContext();
        if (context == null) {
            Log.e("Tracking", "onLaunchGame: no context");
            // Without a context the launch is logged as an error and not counted.
            return;
        }
        // A missing key counts as 0, so the first launch stores 1.
        int launches = context.getSharedPreferences(GameInstaller.mPreferencesName, Context.MODE_PRIVATE).getInt("LaunchCount", 0) + 1;
        // commit saves synchronously, so the new count is on disk before the log line.
        context.getSharedPreferences(GameInstaller.mPreferencesName, Context.MODE_PRIVATE).edit().putInt("LaunchCount", launches).commit();
        Log.i("Tracking", "onLaunchGame: launch " + launches);
    }
}
