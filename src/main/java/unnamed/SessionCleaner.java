/*
 * Log-out clean-up of the signed-in session: forgets the saved Authorization header, so the next
 * start of the app is not signed in to the server.
 */
package unnamed;

import android.content.Context;

import com.aries.library.fast.util.SPUtil;

public final class SessionCleaner {
    public static void clear(Context context) {
        SPUtil.remove("authorization");
    }
}
