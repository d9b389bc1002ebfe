/*
 * Registers the app for C2DM push messages under SENDER_ID, and clears every notification the app
 * has posted.
 */
package com.solsatra.android.GAND.GloftDKHP.PushNotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class C2DMAndroidUtils {
    static final String SENDER_ID = "YOUR_C2DM_SENDER";

    public static void Init(Context context) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        // The PendingIntent in the app extra identifies this package to the registration service;
        // the empty Intent carries no data.
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        intent.putExtra("sender", SENDER_ID);
        Log.i("C2DM", "register for push, sender " + SENDER_ID);
        // The registration answer arrives later as a broadcast, not as a result of this call.
        context.startService(intent);
    }

    /**
     * cancelAll removes only the notifications posted by this app.
     */
    public static void CancleAllPush(Context context) {
        ((NotificationManager) context.getSystemService("notification")).cancelAll();
    }
}
