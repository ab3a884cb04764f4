/*
 * The look of a link inside a notice: underlined text (its colour and click come from the spans
 * set beside it).
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class LinkSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(true);
    }
}
