/*
 * Caches the identifier from Game.getIdentifier in a static field, filled by init or lazily on the
 * first getDeviceId.
 */
package com.solsatra.android.GAND.GloftDKHP.GLUtils;

import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.Game;

public class Device {
    private static String deviceId = null;

    public static void init() {
        deviceId = Game.getIdentifier();
        Log.i("Device", "init deviceId=" + deviceId);
    }

    public static String getDeviceId() {
        // A null identifier leaves the cache null, so every later call retries init.
        if (deviceId == null) {
            init();
        }
        return deviceId;
    }
}
