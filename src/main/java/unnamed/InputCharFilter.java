/*
 * Input filter of account and password fields: keeps letters, digits and ASCII symbols only;
 * spaces are kept only when allowed.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class InputCharFilter implements InputFilter {
    private final boolean allowSpace;

    public InputCharFilter(boolean allowSpace) {
        this.allowSpace = allowSpace;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = source.subSequence(start, end).toString().replaceAll(allowSpace ? "[^\\x20-\\x7E]" : "[^\\x21-\\x7E]", "");
        return kept.length() == end - start ? null : kept;
    }
}
