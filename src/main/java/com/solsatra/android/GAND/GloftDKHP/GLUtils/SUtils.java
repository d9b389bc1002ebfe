/*
 * Holds one static Context, set by GameInstaller, and offers helpers built on it: a share chooser
 * and a string-preference read. It also offers whole-file read and write helpers that need no
 * context. setContext must run before shareInfo or getPreferenceString are used.
 */
package com.solsatra.android.GAND.GloftDKHP.GLUtils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SUtils {
    private static Context context = null;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void shareInfo(String title, String body, String subject) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body);
        // context is used without a null check here, unlike getPreferenceString, so setContext
        // must have run first.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static String getPreferenceString(String key, String prefsName) {
        if (context == null) {
            // Returns an empty string, the same result as a missing key, when no context is set
            // yet.
            return "";
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String ReadFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // null marks a missing file; an existing empty file returns "" instead.
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped: a file holding "a\nb" reads back as "ab".
                builder.append(line);
            }
            reader.close();
            return builder.toString();
        } catch (IOException e) {
            Log.e("SUtils", "ReadFile " + path + ": " + e);
            return null;
        }
    }

    public static void WriteFile(String path, String data) {
        try {
            File file = new File(path);
            // Creates missing parent folders first so the writer can open a path in a new folder.
            file.getParentFile().mkdirs();
            // FileWriter truncates an existing file, so data replaces the old content.
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.close();
        } catch (IOException e) {
            // Failures are only logged; the caller gets no sign that the write did not happen.
            Log.e("SUtils", "WriteFile " + path + ": " + e);
        }
    }
}
