/*
 * A custom view draws progress either as a vertical bar filling upward from the bottom (mode 1) or
 * as a ring arc that starts at the top and runs clockwise (mode 3). The constructors read the XML
 * attributes once. onSizeChanged records the view size, and draw uses it for every shape, so
 * nothing visible appears until layout has run. One shared Paint is reconfigured at each drawing
 * step, so the style, color and stroke width must be set before each shape is drawn.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvatia.teacher.kami.R;

/**
 * 进度条
 */
public final class ProgressChartView extends View {
    /**
     * 进度模式：1 为柱状，3 为圆环
     */
    private int mProgressMode = 1;
    /**
     * 进度宽度
     */
    private int mProgressWidth;
    /**
     * 进度背景颜色
     */
    private int mProgressBgColor = Color.GRAY;
    /**
     * 进度颜色
     */
    private int mProgressColor = Color.GREEN;
    /**
     * 总进度
     */
    private int mProgressMax = 100;
    /**
     * 当前进度
     */
    private int mProgressValue = 50;

    /**
     * Set only by onSizeChanged; zero until the view is laid out.
     */
    private int mWidth;
    private int mHeight;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 是否有圆角
     */
    private boolean hasRound;
    /**
     * 圆角半径
     */
    private int roundRadius;

    public ProgressChartView(Context context) {
        this(context, null);
    }

    public ProgressChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null && context != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressChartView);
            if (ta != null) {
                mProgressWidth = ta.getDimensionPixelSize(7, mProgressWidth);
                mProgressMode = ta.getInt(4, mProgressMode);
                mProgressBgColor = ta.getColor(0, mProgressBgColor);
                mProgressColor = ta.getColor(1, mProgressColor);
                mProgressMax = ta.getInt(3, mProgressMax);
                mProgressValue = ta.getInt(6, mProgressValue);
                hasRound = ta.getBoolean(2, false);
                roundRadius = ta.getDimensionPixelSize(5, 0);

                ta.recycle();
            }
        }
        // This stroke width is what the ring mode relies on; the rounded bar mode later overrides
        // it with 4.
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        switch (mProgressMode) {
            case 1:
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaint.setColor(mProgressBgColor);
                if (!hasRound) {
                    final Rect bgRect = new Rect(0, 0, mWidth, mHeight);
                    canvas.drawRect(bgRect, mPaint);

                    mPaint.setColor(mProgressColor);
                    // Uses integer math. For example, with height 200, value 50 and max 100, the
                    // top edge is 200 - 100 = 100, so the bottom half is filled. mProgressMax must
                    // be nonzero, or this division throws.
                    final Rect progressRect = new Rect(0, mHeight - mHeight * mProgressValue / mProgressMax, mWidth, mHeight);
                    canvas.drawRect(progressRect, mPaint);
                } else {
                    // The 2-pixel inset with a 4-pixel stroke keeps the stroked outline inside the
                    // view bounds.
                    final RectF bgRect = new RectF(2, 2, mWidth - 2, mHeight - 2);
                    mPaint.setStrokeWidth(4);
                    canvas.drawRoundRect(bgRect, roundRadius, roundRadius, mPaint);

                    mPaint.setColor(mProgressColor);
                    if (mProgressValue > 0 && mProgressValue < mProgressMax) {
                        // The top is pushed down by roundRadius, so the rounded corners of this
                        // shape sit below the true progress line.
                        final RectF progressRect = new RectF(2, mHeight - mHeight * mProgressValue / mProgressMax + 1f * roundRadius, mWidth - 2, mHeight - 2);
                        canvas.drawRoundRect(progressRect, roundRadius, roundRadius, mPaint);
                        // 用直角矩形盖住进度顶部的圆角
                        final Rect rect = new Rect(0, mHeight - mHeight * mProgressValue / mProgressMax, mWidth, mHeight - mHeight * mProgressValue / mProgressMax + roundRadius * 2);
                        // This rectangle spans from the true progress line down 2 * roundRadius,
                        // covering the rounded top corners with square ones.
                        canvas.drawRect(rect, mPaint);
                    } else if (mProgressValue == mProgressMax) {
                        canvas.drawRoundRect(bgRect, roundRadius, roundRadius, mPaint);
                    }
                }
                break;

            case 3:
                mPaint.setStrokeWidth(mProgressWidth);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mProgressBgColor);
                // The radius subtracts the stroke width so the stroke stays inside the view. For
                // example, width 100 and stroke 10 give a radius of 45, so the stroke spans 40 to
                // 50 from the center.
                canvas.drawCircle(mWidth / 2f, mHeight / 2f, (mWidth - mProgressWidth) / 2f, mPaint);

                mPaint.setColor(mProgressColor);
                // A start angle of -90 is 12 o'clock. The sweep is computed in floating point, so
                // value 25 out of 100 gives 90 degrees.
                canvas.drawArc(new RectF(mProgressWidth / 2f, mProgressWidth / 2f, mWidth - mProgressWidth / 2f, mHeight - mProgressWidth / 2f), -90, 1f * mProgressValue * 360 / mProgressMax, false, mPaint);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
    }
}
