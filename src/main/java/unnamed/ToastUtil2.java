/*
 * Shows a short toast with the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil2 {
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
