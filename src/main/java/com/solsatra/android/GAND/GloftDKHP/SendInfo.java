/*
 * Holds a Context that other code in this package sets through setContext; it stays null until
 * then.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;

final class SendInfo {
    static Context context;

    static void setContext(Context ctx) {
        context = ctx;
    }
}
