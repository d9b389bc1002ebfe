/*
 * Non-instantiable helper that writes a message to the Android debug log under the caller's tag.
 */
package logging;

import android.util.Log;

public final class BokuLog {

    private BokuLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
