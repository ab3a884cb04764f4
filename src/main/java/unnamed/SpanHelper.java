/*
 * Styled text helpers: highlightKeywords colours every occurrence of each keyword and makes it
 * clickable with its listener (the TextView needs LinkMovementMethod); create starts a builder
 * whose setDrawable shows a drawable over the text appended last.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * highlightKeywords copies the text into a SpannableStringBuilder and, for each keyword, walks its
 * occurrences with indexOf. It lays a ClickableSpan when the keyword has a listener and a
 * ForegroundColorSpan when it has a colour; keywords with neither are found but left plain.
 * Builder keeps the last piece's start offset, so setDrawable covers only the piece appended last.
 */
public final class SpanHelper {
    public static CharSequence highlightKeywords(String text, List<String> keywords, Map<String, Integer> colorMap,
                                                 Map<String, View.OnClickListener> listenerMap) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String keyword : keywords) {
            Integer color = colorMap.get(keyword);
            // Missing keys in either map give null, which skips that kind of span for this
            // keyword.
            View.OnClickListener listener = listenerMap.get(keyword);
            // Searching again from start + 1 finds overlapping hits: in "aaa" the keyword "aa" is
            // found at 0 and at 1. An empty keyword would match at every index, so the isEmpty
            // check ends the loop before any span is set.
            for (int start = text.indexOf(keyword); start >= 0 && !keyword.isEmpty(); start = text.indexOf(keyword, start + 1)) {
                int end = start + keyword.length();
                if (listener != null) {
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            listener.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // super is not called, so neither the default link colour nor an
                            // underline is applied. The colour comes only from the
                            // ForegroundColorSpan, if there is one.
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (color != null) {
                    builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    public static Builder create(String text) {
        return new Builder().append(text);
    }

    public static final class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int lastStart;

        public Builder append(String part) {
            lastStart = text.length();
            text.append(part);
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            // The appended characters are displayed as the drawable, sized by its current bounds.
            text.setSpan(new ImageSpan(drawable), lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build() {
            return text;
        }
    }
}
