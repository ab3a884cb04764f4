/*
 * Guard against repeated taps anywhere in the app: a tap counts only if no counted tap came within
 * the last half second. The five names are the spellings the screens use.
 */
package unnamed;

public final class ClickThrottle {
    private static long lastClick;

    public static synchronized boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < 500L) return false;
        lastClick = now;
        return true;
    }

    public static boolean isAllowed() {
        return canClick();
    }

    public static boolean isFastClick() {
        return canClick();
    }

    public static boolean isValidClick() {
        return canClick();
    }

    public static boolean allowClick() {
        return canClick();
    }
}
