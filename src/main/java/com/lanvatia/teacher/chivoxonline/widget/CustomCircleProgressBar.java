/*
 * Draws a circular progress ring: an optional full circle underneath, grey by default, then an arc
 * that starts at the top and sweeps clockwise in proportion to mProgress over mProgressMax. Sizes
 * come from onSizeChanged, which uses only the width for both centre coordinates, so the view is
 * drawn as if square. The constructor sets defaults before readAttributes so that XML attributes
 * override them. Both drawing steps share one stroke Paint and switch its colour for each step.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvatia.teacher.kami.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ColorResolver;

/**
 * 自定义圆形比对进度条
 */
public final class CustomCircleProgressBar extends View {

    private Paint mPaint;               // 画笔
    private float mCenter;              // 圆心坐标
    private float mRadius;              // 小圆半径
    private float mProgress;            // 进度
    private int mProgressMax;           // 进度最大值
    private int mProgressWidth;         // 进度圆环宽度
    private int mProgressColor;         // 进度圆环颜色
    private int mProgressBgColor;       // 进度圆环背景颜色
    private boolean mHasProgressBg;     // true显示环形进度的背景色，反之不显示

    public CustomCircleProgressBar(@NotNull final Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(@NotNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(@NotNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width 9 is in pixels here, while the XML value is read as a dimension pixel size.
        mProgressWidth = 9;
        mProgressColor = ColorResolver.INSTANCE.getColor(R.color.colorPrimary);
        mProgressBgColor = Color.GRAY;
        mProgressMax = 100;
        readAttributes(attrs);
    }

    public final void readAttributes(@Nullable final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgressBar);
            mProgressWidth = ta.getDimensionPixelSize(5, mProgressWidth);
            mProgressColor = ta.getColor(1, mProgressColor);
            mHasProgressBg = ta.getBoolean(2, mHasProgressBg);
            mProgressBgColor = ta.getColor(0, mProgressBgColor);
            mProgressMax = ta.getInt(3, mProgressMax);
            mProgress = ta.getFloat(4, mProgress);
            ta.recycle();
        }
        // The Paint is built even when there are no attributes, and its stroke width is fixed here
        // from mProgressWidth.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//绘制圆弧的头为圆角
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first so that the view's own background lies beneath the ring.
        super.draw(canvas);
        if (mHasProgressBg) {
            drawBackground(canvas);
        }
        drawProgress(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is integer division, so a width of 101 gives a centre of 50. The radius is pulled
        // in by half the stroke so the ring stays inside the view, for example width 100 with
        // stroke 9 gives centre 50 and radius 45.5.
        mCenter = w / 2;
        mRadius = mCenter - mProgressWidth / 2F;
    }

    public final void drawBackground(Canvas canvas) {
        if (canvas != null) {
            mPaint.setColor(mProgressBgColor);
            canvas.drawCircle(mCenter, mCenter, mRadius, mPaint);
        }
    }

    public final void drawProgress(Canvas canvas) {
        if (canvas != null) {
            mPaint.setColor(mProgressColor);
            final RectF oval = new RectF(mCenter - mRadius, mCenter - mRadius, mCenter + mRadius, mCenter + mRadius);
            // For example, progress 25 with max 100 sweeps 90 degrees from -90, the top of the
            // circle, round to the right-hand side.
            final float sweepAngle = (360 * mProgress) / mProgressMax;
            canvas.drawArc(oval, -90, sweepAngle, false, mPaint);
        }
    }

    /**
     * 设置进度Progress的颜色
     */
    public final void setProgressColor(int mProgressColor) {
        // The new colour is used the next time drawProgress runs.
        this.mProgressColor = mProgressColor;
    }

    /**
     * 设置进度最大值
     */
    public final void setMax(int max) {
        // Zero or negative values are ignored, so the divisor in drawProgress stays positive. The
        // current progress is not clamped again against the new max.
        if (max > 0) {
            mProgressMax = max;
        }
    }

    /**
     * 设置当前进度
     */
    public final void setProgress(float progress) {
        // Clamps into 0 through mProgressMax, so with max 100 a value of 130 becomes 100 and draws
        // a full circle; invalidate then schedules the redraw.
        if (progress < 0) {
            progress = 0;
        } else if (progress > mProgressMax) {
            progress = mProgressMax;
        }
        mProgress = progress;
        invalidate();
    }
}
