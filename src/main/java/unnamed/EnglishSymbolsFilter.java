/*
 * Input filter for passwords and other English fields: keeps only Latin letters, digits and
 * punctuation (the same set as EnglishSymbolsInputConnection); a space is kept only when allowed.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class EnglishSymbolsFilter implements InputFilter {
    private final boolean allowSpace;

    public EnglishSymbolsFilter(boolean allowSpace) {
        this.allowSpace = allowSpace;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            String c = String.valueOf(source.charAt(i));
            if ((allowSpace || !c.equals(" ")) && (c.matches("[a-zA-Z0-9]") || c.matches(EnglishSymbolsInputConnection.SYMBOLS))) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
