/*
 * Stand-in for the UI widget library's CommonTabLayout: a horizontal tab bar whose delegate holds
 * the height of the underline drawn along its bottom edge.
 */
package com.aries.ui.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CommonTabLayout extends LinearLayout {

    private final Delegate mDelegate = new Delegate();
    private final Paint mPaint = new Paint();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.LTGRAY);
    }

    public Delegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDelegate.mUnderlineHeight > 0) {
            canvas.drawRect(0, getHeight() - mDelegate.mUnderlineHeight, getWidth(), getHeight(), mPaint);
        }
    }

    /**
     * The tab bar's drawing settings.
     */
    public class Delegate {
        private float mUnderlineHeight;

        public Delegate setUnderlineHeight(float height) {
            mUnderlineHeight = height;
            invalidate();
            return this;
        }
    }
}
