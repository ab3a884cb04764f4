/*
 * Builds a styled text piece by piece: each bold or size call styles the piece appended last.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Keeps one SpannableStringBuilder and the start offset of the piece appended last. append records
 * the current length as that start before adding text, and bold and size cover start to the
 * current end.
 */
public final class SpanBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;

    public static SpanBuilder start(CharSequence first) {
        return new SpanBuilder().append(first);
    }

    public SpanBuilder append(CharSequence piece) {
        start = text.length();
        text.append(piece);
        return this;
    }

    public SpanBuilder bold() {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text out of the span, e.g. after
        // start("Total ").append("12") bold covers offsets 6 to 8.
        text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder size(float proportion) {
        text.setSpan(new RelativeSizeSpan(proportion), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
