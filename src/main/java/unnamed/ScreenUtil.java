/*
 * Screen size in pixels.
 */
package unnamed;

import android.content.Context;

public final class ScreenUtil {
    /**
     * Height in pixels, read from the display metrics of the context's resources.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
