/*
 * Stand-in for the UI widget library's RadiusTextView: a text view whose rounded background is painted by a
 * RadiusViewDelegate.
 */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {

    private final RadiusViewDelegate mDelegate;

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RadiusViewDelegate(this);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
