/*
 * Screen measures: status bar height, screen width and height, and dp to pixels.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.aries.library.fast.util.SizeUtil;

public final class DisplayUtil {
    public static int statusBarHeight(Context context) {
        Resources res = context.getResources();
        // The platform's status_bar_height dimension is looked up by name; getIdentifier gives 0
        // when no such resource exists, and the method then returns 0 instead of throwing.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Reads the system Resources, so no Context is needed; the value comes from the system display
     * metrics rather than from the app's own resources.
     */
    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Unlike screenHeight, the width comes from the given context's resources.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return SizeUtil.dp2px(dp);
    }
}
