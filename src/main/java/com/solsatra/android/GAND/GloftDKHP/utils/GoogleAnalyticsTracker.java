/*
 * Keeps a static count of started activities and logs each start and stop with it; Init only
 * stores a context.
 */
package com.solsatra.android.GAND.GloftDKHP.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
    static Context context;
    static int startedActivities = 0;

    public static void Init(Context ctx) {
        context = ctx;
    }

    public static void activityStart(Activity activity) {
        startedActivities++;
        Log.i("GoogleAnalyticsTracker", "activityStart " + activity.getLocalClassName() + ", started " + startedActivities);
    }

    public static void activityStop(Activity activity) {
        // An unmatched stop at zero leaves the count at zero rather than letting it go negative.
        if (startedActivities > 0) {
            startedActivities--;
        }
        Log.i("GoogleAnalyticsTracker", "activityStop " + activity.getLocalClassName() + ", started " + startedActivities);
    }
}
