/*
 * View helpers: a per-view guard against repeated taps (a tap counts only if the same view was
 * not tapped within the interval), the global one (ClickThrottle), and show/hide shortcuts.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickGuard {
    public static final long INTERVAL = 500L;
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    public static boolean isSingleClick(View view) {
        return canClick(view, INTERVAL, 0, null);
    }

    public static boolean isValidClick(View view) {
        return canClick(view, INTERVAL, 0, null);
    }

    public static boolean isValidClick() {
        return ClickThrottle.canClick();
    }

    /**
     * Bit 1 of defaults means "use the default interval" (the form of a Kotlin default argument).
     */
    public static boolean canClick(View view, long interval, int defaults, Object unused) {
        if ((defaults & 1) != 0) interval = INTERVAL;
        long now = System.currentTimeMillis();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < interval) return false;
        LAST_CLICKS.put(view, now);
        return true;
    }

    /**
     * Runs the action when the field is tapped, guarded like isSingleClick.
     */
    public static void bindClearAction(TextView view, Function0<Unit> action) {
        view.setOnClickListener(v -> {
            if (isSingleClick(v)) action.invoke();
        });
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
