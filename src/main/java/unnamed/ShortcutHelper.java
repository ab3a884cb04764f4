/*
 * The launcher's dynamic shortcuts: after sign-in a "scan" shortcut opens the QR-code scanner;
 * on log-out all dynamic shortcuts are removed. (from, getInstance: the spellings callers use.)
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.lanvatia.teacher.kami.R;

import java.util.Collections;

/**
 * Both factory methods build a new helper each time; there is no shared instance.
 */
public final class ShortcutHelper {
    private final Context context;

    private ShortcutHelper(Context context) {
        // Only the application context is kept, so the helper holds no activity.
        this.context = context.getApplicationContext();
    }

    public static ShortcutHelper from(Context context) {
        return new ShortcutHelper(context);
    }

    public static ShortcutHelper getInstance(Context context) {
        return new ShortcutHelper(context);
    }

    /**
     * setDynamicShortcuts replaces the whole dynamic list, so repeated calls still leave exactly
     * one shortcut, with id "scan".
     */
    public void update() {
        Intent scan = new Intent(Intent.ACTION_VIEW)
                .setClassName(context, "com.lanvatia.teacher.chivoxonline.module.qrcode.QrCodeActivity");
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "scan")
                .setShortLabel("扫一扫")
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(scan)
                .build();
        ShortcutManagerCompat.setDynamicShortcuts(context, Collections.singletonList(shortcut));
    }

    public void updateShortcuts() {
        update();
    }

    /**
     * This clears every dynamic shortcut of the app, including "scan".
     */
    public void removeAll() {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }
}
