/*
 * Reads the saved condition configuration: the JSON list of condition groups (ConditionGroup) kept
 * in the app's preferences under the panel's key ("category", "more", "more_1" ...); "" when none
 * is saved.
 */
package unnamed;

import android.content.Context;

import com.aries.library.fast.util.SPUtil;

public final class ConditionConfigUtil {
    public static String read(Context context, String key) {
        return String.valueOf(SPUtil.get(key, ""));
    }
}
