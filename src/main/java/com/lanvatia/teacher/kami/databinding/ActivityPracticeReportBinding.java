/*
 * Binding of layout activity_practice_report (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvatia.teacher.kami.R;

/**
 * Typed view handles for the practice report screen, gathered once by the constructor from the
 * inflated root: a toolbar binding, a frame layout, two text labels, an indicator view, a
 * ViewPager2 and a bottom button.
 */
public abstract class ActivityPracticeReportBinding extends SimpleDataBinding {
    public final LayoutBaseToolbarBinding layoutBaseToolbar;
    /**
     * Despite its name this is a plain FrameLayout, so the field's type offers no tab-widget
     * methods.
     */
    public final FrameLayout tabLayout;
    public final TextView tvReport;
    public final TextView tvScoreList;
    public final View viewIndicator;
    public final ViewPager2 viewPager;
    public final TextView bottomBtn;

    protected ActivityPracticeReportBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutBaseToolbar = new LayoutBaseToolbarBindingImpl(component, root.findViewById(R.id.layout_base_toolbar));
        tabLayout = root.findViewById(R.id.tab_layout);
        tvReport = root.findViewById(R.id.tv_report);
        tvScoreList = root.findViewById(R.id.tv_score_list);
        viewIndicator = root.findViewById(R.id.view_indicator);
        viewPager = root.findViewById(R.id.view_pager);
        bottomBtn = root.findViewById(R.id.bottom_btn);
    }
}
