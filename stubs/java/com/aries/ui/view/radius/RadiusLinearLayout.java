/*
 * Stand-in for the UI widget library's RadiusLinearLayout: a linear layout whose rounded background is painted by a
 * RadiusViewDelegate.
 */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {

    private final RadiusViewDelegate mDelegate;

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RadiusViewDelegate(this);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
