/*
 * Input filter for English answers: a commit from the keyboard is kept only if every character is
 * a Latin letter, digit, space or punctuation mark (ASCII or full-width); anything else, such as
 * Chinese characters, drops the whole commit.
 */
package unnamed;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class EnglishSymbolsInputConnection extends InputConnectionWrapper {
    static final String SYMBOLS = "[\\p{Punct} ，。：；？！“”‘’、—…（）]";

    public EnglishSymbolsInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        for (int i = 0; i < text.length(); i++) {
            if (!allowed(String.valueOf(text.charAt(i)))) return false;
        }
        return super.commitText(text, newCursorPosition);
    }

    boolean allowed(String c) {
        return c.matches("[a-zA-Z0-9]") || c.matches(SYMBOLS);
    }
}
