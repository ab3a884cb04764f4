/*
 * Binding of layout activity_student_report (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.aries.ui.view.radius.RadiusTextView;

import com.lanvatia.teacher.kami.R;

/**
 * Typed references to the student report screen's views, found once from the root at construction.
 * They are a toolbar binding, two text labels, an indicator view, a ViewPager2, a photo area with
 * a count view, and a bottom button.
 */
public abstract class ActivityStudentReportBinding extends SimpleDataBinding {
    public final LayoutBaseToolbarBinding layoutBaseToolbar;
    public final TextView tvHight;
    public final TextView tvFirst;
    public final View viewIndicator;
    public final ViewPager2 viewPager;
    public final RelativeLayout rlPhoto;
    /**
     * RadiusTextView comes from the com.aries.ui library rather than the platform, so the view
     * inflated under rtv_photo_num must be of that class for the cast to succeed.
     */
    public final RadiusTextView rtvPhotoNum;
    public final TextView bottomBtn;

    protected ActivityStudentReportBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutBaseToolbar = new LayoutBaseToolbarBindingImpl(component, root.findViewById(R.id.layout_base_toolbar));
        tvHight = root.findViewById(R.id.tv_hight);
        tvFirst = root.findViewById(R.id.tv_first);
        viewIndicator = root.findViewById(R.id.view_indicator);
        viewPager = root.findViewById(R.id.view_pager);
        rlPhoto = root.findViewById(R.id.rl_photo);
        rtvPhotoNum = root.findViewById(R.id.rtv_photo_num);
        bottomBtn = root.findViewById(R.id.bottom_btn);
    }
}
