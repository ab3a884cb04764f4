/*
 * Draws a horizontal progress bar as two filled rounded rectangles: a full-width background track,
 * and a foreground bar whose width is the progress fraction of the view width. The constructors
 * call applyAttributes, which reads the attributes and creates the Paint that onDraw reuses.
 * onSizeChanged caches the view size used by onDraw. setProgressAndMax stores new values and
 * requests a redraw.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvatia.teacher.kami.R;

import unnamed.ColorResolver;

/**
 *  水平进度条
 */

public final class CustomHorizontalProgressbar extends View {
    private int mWidth,mHeight;
    /**
     * Used only as the corner radius source when drawing (half of it becomes the radius); an
     * attribute can override it in pixels.
     */
    private int mProgressWidth = 9;
    private int mProgressColor = ColorResolver.INSTANCE.getColor(R.color.colorPrimary);
    private Paint   mPaint;
    private int     mProgress;
    private int     mProgressBgColor = Color.GRAY;
    private int     mProgressMax = 100;

    /**
     *  初始化的特定属性.
     */

    public void applyAttributes(AttributeSet attrs) {
        // 获取自定义属性
        if(attrs != null) {
            // The values below are read by index from the styleable array and fall back to the
            // current field defaults when an attribute is absent; the array must be recycled once
            // reading is done.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgressBar);
            mProgressWidth = array.getDimensionPixelSize(5, mProgressWidth);
            mProgressColor = array.getColor(1, mProgressColor);
            mProgressBgColor = array.getColor(0, mProgressBgColor);
            mProgressMax = array.getInt(3, mProgressMax);
            array.recycle();
        }

        // The Paint is created even when attrs is null, so onDraw can rely on it after any
        // constructor.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     *  设置当前进度和最大值.
     */

    public void setProgressAndMax(int progress,int max) {
        this.mProgress = progress;
        this.mProgressMax = max;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先绘制进度背景

        mPaint.setColor(mProgressBgColor);
        RectF rectF=new RectF(0,0, mWidth, mHeight);
        canvas.drawRoundRect(rectF,mProgressWidth/2f,mProgressWidth/2f,mPaint);

        // 画当前进度百分比.

        mPaint.setColor(mProgressColor);
        // Foreground width is width × progress / max in float math; e.g. width 300, progress 45
        // and max 100 give 135px. Progress is not clamped to max here.
        rectF=new RectF(0,0,(float) mWidth*mProgress/mProgressMax, mHeight);
        canvas.drawRoundRect(rectF,mProgressWidth/2f,mProgressWidth/2f,mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw sizes both rectangles from these cached values, which stay 0 until the first
        // layout pass.
        mWidth=w;
        mHeight=h;
    }

    public CustomHorizontalProgressbar(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomHorizontalProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }
}
