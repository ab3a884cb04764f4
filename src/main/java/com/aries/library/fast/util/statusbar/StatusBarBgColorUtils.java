/*
 * Status-bar background helper: lets the activity's content draw under a transparent status bar.
 */
package com.aries.library.fast.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarBgColorUtils {

    public static void transparentStatusBar(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent-status flag is set, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing keeps the decor's other flags. LAYOUT_FULLSCREEN lays the content out under the
        // status bar, and LAYOUT_STABLE keeps the insets from changing as the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity) {
        transparentStatusBar(activity);
    }
}
