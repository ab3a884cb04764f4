/*
 * Input filter for names and titles: like EnglishSymbolsInputConnection, but Chinese characters
 * are allowed as well.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

public class ChineseEnglishInputConnection extends EnglishSymbolsInputConnection {
    public ChineseEnglishInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    boolean allowed(String c) {
        return c.matches("[\u4E00-\u9FA5]") || super.allowed(c);
    }
}
