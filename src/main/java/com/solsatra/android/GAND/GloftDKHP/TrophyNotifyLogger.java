/*
 * Logs the result of showing a trophy notification, with the trophy id and, on failure, the error
 * message. The activity argument is not used.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.util.Log;

import com.solsatra.android.GAND.GloftDKHP.GLiveHTML.GLLiveActivity;

public final class TrophyNotifyLogger implements GLLiveActivity.NotifyTrophyInterface {
    public final void onTrophyNotifyFailed(Activity activity, int i, String str) {
        Log.e("GLLive", "show TrophyNotify failed, id = " + i + " errMsg = " + str);
    }

    public final void onTrophyNotifySuccess(Activity activity, int i) {
        Log.v("GLLive", "show TrophyNotify success, id = " + i);
    }
}
