/*
 * Stand-in for the UI widget library's RadiusRelativeLayout: a relative layout whose rounded background is painted by a
 * RadiusViewDelegate.
 */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadiusRelativeLayout extends RelativeLayout {

    private final RadiusViewDelegate mDelegate;

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RadiusViewDelegate(this);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
