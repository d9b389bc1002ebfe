/*
 * Stand-in for the Flurry analytics agent (com.flurry.android.FlurryAgent): the members the game
 * calls. It keeps the sessions here and sends no report anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final FlurryAgent agent = new FlurryAgent();
    private String apiKey;
    private int openSessions = 0;

    public static void onStartSession(Context context, String key) {
        synchronized (agent) {
            agent.apiKey = key;
            agent.openSessions++;
            Log.i("FlurryAgent", "onStartSession " + key + ", open sessions " + agent.openSessions);
        }
    }

    public static void onEndSession(Context context) {
        access$7800(agent, context);
    }

    private synchronized void endSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
        Log.i("FlurryAgent", "onEndSession " + apiKey + ", open sessions " + openSessions);
    }

    static void access$7800(FlurryAgent flurryAgent, Context context) {
        flurryAgent.endSession(context);
    }
}
