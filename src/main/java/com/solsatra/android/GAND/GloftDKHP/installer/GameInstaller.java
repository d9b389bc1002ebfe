/*
 * Start-up activity that picks a data folder: the app's external files folder, or the internal
 * files folder when external storage is unavailable. It stores that path under SDFolder in
 * GameInstallerPrefs, sets SUtils' context and finishes at once with result 1. sbStarted records
 * that this has run.
 */
package com.solsatra.android.GAND.GloftDKHP.installer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.SUtils;

import java.io.File;

public class GameInstaller extends Activity {
    public static boolean sbStarted = false;
    public static String mPreferencesName = "GameInstallerPrefs";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // SUtils keeps this context after the activity finishes; Tracking reads it from there.
        SUtils.setContext(this);
        File folder = getExternalFilesDir(null);
        if (folder == null) {
            // getExternalFilesDir returns null when external storage is not available.
            folder = getFilesDir();
        }
        folder.mkdirs();
        // commit writes synchronously, so the path is stored before finish.
        getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE).edit().putString("SDFolder", folder.getAbsolutePath()).commit();
        Log.i("GameInstaller", "SDFolder = " + folder.getAbsolutePath());
        sbStarted = true;
        setResult(1);
        finish();
    }
}
