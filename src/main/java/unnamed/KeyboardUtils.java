/*
 * Closes the soft keyboard opened for a view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks the InputMethodManager to hide the soft keyboard for the window holding the given view. A
 * null context makes the call do nothing.
 */
public final class KeyboardUtils {
    public static void hide(View view, Context context) {
        if (context == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
