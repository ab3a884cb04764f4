/*
 * Puts a text on the system clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardHelper {
    public static void copy(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip. "text" is only the clip's label, not its content.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
