/*
 * Draws a drawable in place of the characters it covers, centred on the line of the TextView
 * that shows it; the drawable's bounds give its size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

public class IconSpan extends ReplacementSpan {
    private final Drawable drawable;

    public IconSpan(Drawable drawable, TextView textView) {
        this.drawable = drawable;
        drawable.setCallback(textView);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        canvas.translate(x, top + (bottom - top - drawable.getBounds().bottom) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
