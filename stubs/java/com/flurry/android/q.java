/*
 * Stand-in for Flurry's session record (com.flurry.android.q): the agent and the context whose
 * session a pending end-of-session task (ai) closes.
 */
package com.flurry.android;

import android.content.Context;

final class q {
    Context a;
    FlurryAgent b;
}
