/*
 * Stand-in for the UI widget library's radius delegate: holds a view's background colour, stroke
 * colour and corner radius and paints them as a rounded drawable; each setter repaints at once,
 * and init() paints again with the current values.
 */
package com.aries.ui.view.radius;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class RadiusViewDelegate {

    private final View mView;
    private int mBackgroundColor;
    private int mStrokeColor;
    private final float mRadius;

    RadiusViewDelegate(View view) {
        mView = view;
        mRadius = 4 * view.getResources().getDisplayMetrics().density;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            mBackgroundColor = ((ColorDrawable) background).getColor();
            mStrokeColor = mBackgroundColor;
            init();
        }
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        mBackgroundColor = color;
        init();
        return this;
    }

    public RadiusViewDelegate setStrokeColor(int color) {
        mStrokeColor = color;
        init();
        return this;
    }

    public RadiusViewDelegate setTextColor(int color) {
        if (mView instanceof TextView) {
            ((TextView) mView).setTextColor(color);
        }
        return this;
    }

    public void init() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mBackgroundColor);
        drawable.setCornerRadius(mRadius);
        drawable.setStroke(Math.max(1, (int) mView.getResources().getDisplayMetrics().density), mStrokeColor);
        mView.setBackground(drawable);
    }
}
