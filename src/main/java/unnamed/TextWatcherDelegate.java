/*
 * The default body of ClearIconEditText.TextChangeListener.beforeTextChanged, for implementers
 * that hand the callback back to it: nothing happens before a change.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;

public class TextWatcherDelegate {
    public static void beforeTextChanged(ClearIconEditText.TextChangeListener listener, CharSequence s, int start, int count, int after) {
    }
}
