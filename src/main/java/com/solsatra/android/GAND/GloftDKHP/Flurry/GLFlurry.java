/*
 * Wraps the Flurry analytics session calls so callers pass only a Context. FLURRY_KEY is supplied
 * on start, and each onStartSession is meant to be paired with an onEndSession for the same
 * context.
 */
package com.solsatra.android.GAND.GloftDKHP.Flurry;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class GLFlurry {
    static final String FLURRY_KEY = "YOUR_FLURRY_KEY";

    public static void onStartSession(Context context) {
        FlurryAgent.onStartSession(context, FLURRY_KEY);
    }

    public static void onEndSession(Context context) {
        FlurryAgent.onEndSession(context);
    }
}
