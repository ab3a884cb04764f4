/*
 * An image framed by a square progress line: the line runs clockwise round the image from the
 * top centre as the progress (0-100) grows, with a given width (dp), colour and rounded corners.
 */
package com.lanvatia.teacher.chivoxonline.widget.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SquareProgressBar extends FrameLayout {
    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private float cornerRadius;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.STROKE);
        setWidth(2);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    /** Line width in dp. */
    public void setWidth(int width) {
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setColor(String color) {
        setLineColor(Color.parseColor(color));
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRoundCap(boolean round, float radius) {
        paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        cornerRadius = radius;
        invalidate();
    }

    /** The line is drawn still; there is no indeterminate animation. */
    public void setAnimating(boolean animating) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        Path square = new Path();
        square.addRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), cornerRadius, cornerRadius, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(square, false);
        Path part = new Path();
        float length = measure.getLength();
        float start = (getWidth() / 2f - cornerRadius);
        float end = (float) (length * Math.min(100, progress) / 100);
        measure.getSegment(start, Math.min(length, start + end), part, true);
        if (start + end > length) measure.getSegment(0, start + end - length, part, true);
        canvas.drawPath(part, paint);
    }
}
