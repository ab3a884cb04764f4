/*
 * Binding of layout activity_holiday_check_detail_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.lanvatia.teacher.kami.R;

/**
 * Gives the holiday check-detail screen typed access to its toolbar, header, refresh layout, list
 * and bottom action buttons. The two included layouts get nested bindings, while the other fields
 * are plain views, each looked up once from the root in declaration order.
 */
public abstract class ActivityHolidayCheckDetailLayoutBinding extends SimpleDataBinding {
    public final LayoutBaseToolbarBinding layoutBaseToolbar;
    public final LayoutCheckHolidayHeadViewBinding layoutCheckHolidayHeadView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerview;
    public final LinearLayout bottomOptionsLayout;
    public final TextView btnRemind;
    public final TextView btnLookReport;

    protected ActivityHolidayCheckDetailLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutBaseToolbar = new LayoutBaseToolbarBindingImpl(component, root.findViewById(R.id.layout_base_toolbar));
        // Built the same way as the toolbar binding above: the header include's root is found by
        // its id and passed, with the same component, into a new Impl owned by this binding.
        layoutCheckHolidayHeadView = new LayoutCheckHolidayHeadViewBindingImpl(component, root.findViewById(R.id.layout_check_holiday_head_view));
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerview = root.findViewById(R.id.recyclerview);
        bottomOptionsLayout = root.findViewById(R.id.bottom_options_layout);
        btnRemind = root.findViewById(R.id.btn_remind);
        btnLookReport = root.findViewById(R.id.btn_look_report);
    }
}
