/*
 * The app's sliding tab strip over a ViewPager (tabs from the pager's page titles, a tap selects
 * the page and tells the OnTabSelectListener); it adds nothing to the UI library's strip.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aries.ui.view.tab.SlidingTabLayout;

public class MySlidingTabLayout extends SlidingTabLayout {
    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
