/*
 * Wraps the superclass drawing in a rounded-rectangle clip, so everything it paints is cut to 15dp
 * corners on all four sides. Measuring is passed straight through.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.aries.library.fast.util.SizeUtil;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 *  页面进度条
 */

public class CustomProgressBar extends ContentLoadingProgressBar {

    public final int roundCorners = 15;

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Path.addRoundRect takes eight radii, an x and y pair for each of the four corners, so
        // every entry gets the same pixel value.
        float[] roundCornersRadius={
                0, 0, 0, 0, 0, 0, 0, 0
        };

        // 设置四个圆角弧度.

        for(int index = 0; index < roundCornersRadius.length; index++) {
            roundCornersRadius[index] = SizeUtil.dp2px(15.0f);
        }
        Path path = new Path();
        int width = getWidth ();
        int height = getHeight();
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, roundCornersRadius, Path.Direction.CW);
        // The clip has to be applied before super.onDraw so that the superclass drawing stays
        // inside the rounded shape.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
