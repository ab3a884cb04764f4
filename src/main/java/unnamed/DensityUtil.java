/*
 * Converts dp to pixels (SizeUtil.dp2px).
 */
package unnamed;

import android.content.Context;

import com.aries.library.fast.util.SizeUtil;

public final class DensityUtil {
    /**
     * The context is not used; SizeUtil.dp2px does the conversion on its own.
     */
    public static int dp2px(Context context, float dp) {
        return SizeUtil.dp2px(dp);
    }
}
