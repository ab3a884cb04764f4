/*
 * Input filter of the practice name and remark: drops emoji (characters outside the basic plane
 * and the pictograph block) when blocking is on; Chinese, letters and symbols pass.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class InputTextFilter implements InputFilter {
    private final boolean blockEmoji;

    public InputTextFilter(boolean blockEmoji) {
        this.blockEmoji = blockEmoji;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!blockEmoji) return null;
        String kept = source.subSequence(start, end).toString().replaceAll("[\\x{10000}-\\x{10FFFF}\\x{2600}-\\x{27BF}\\x{FE0F}]", "");
        return kept.length() == end - start ? null : kept;
    }
}
