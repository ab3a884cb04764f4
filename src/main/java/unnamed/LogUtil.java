/*
 * App log helpers: a message, or a caught exception with its stack trace.
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
