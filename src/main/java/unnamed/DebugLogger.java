/*
 * Debug log under one tag; log, d and debug are the spellings the screens use.
 */
package unnamed;

import android.util.Log;

public final class DebugLogger {
    public static final DebugLogger INSTANCE = new DebugLogger();
    private static final String TAG = "DebugLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
