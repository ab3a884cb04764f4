/*
 * Input filter of free-text form fields (school, name, remark): keeps Chinese, letters, digits and
 * common punctuation and drops anything else, such as emoji; spaces are kept only when allowed.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class ContentInputFilter implements InputFilter {
    private final boolean allowSpace;

    public ContentInputFilter(boolean allowSpace) {
        this.allowSpace = allowSpace;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = source.subSequence(start, end).toString()
                .replaceAll(allowSpace ? "[^\\u4E00-\\u9FA5\\w ,.!?;:()，。！？；：、（）·-]" : "[^\\u4E00-\\u9FA5\\w,.!?;:()，。！？；：、（）·-]", "");
        return kept.length() == end - start ? null : kept;
    }
}
