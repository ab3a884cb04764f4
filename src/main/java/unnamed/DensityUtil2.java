/*
 * dp to pixel conversion (dp2px and dpToPx are the same) and the drawn width of a text at a
 * size given in sp.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.aries.library.fast.util.SizeUtil;

public final class DensityUtil2 {
    public static int dp2px(Context context, float dp) {
        return SizeUtil.dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float getTextWidth(Context context, String text, int textSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
        return paint.measureText(text);
    }
}
