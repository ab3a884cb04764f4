/*
 * Lets a window's content reach into the display cutout (API 28 field write).
 */
package unnamed;

import android.view.WindowManager;

public final class WindowUtils {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
