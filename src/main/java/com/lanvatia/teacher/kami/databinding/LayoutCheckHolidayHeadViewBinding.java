/*
 * Binding of layout layout_check_holiday_head_view (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

/**
 * Gives direct fields for the holiday header's title, state, end-time, person and average texts,
 * plus a nested binding for the included tab row. The nested binding is built over the sub-view
 * under the include id, so its lookups stay within that row, while the other lookups here search
 * the whole tree.
 */
public abstract class LayoutCheckHolidayHeadViewBinding extends SimpleDataBinding {
    public final TextView tvDetailTitle;
    public final TextView tvDetailState;
    public final TextView tvDetailEndtime;
    public final TextView detailPersonValue;
    public final TextView detailAverageValue;
    public final LayoutCheckDetailTabViewBinding layoutCheckDetailTabView;

    protected LayoutCheckHolidayHeadViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvDetailTitle = root.findViewById(R.id.tv_detail_title);
        tvDetailState = root.findViewById(R.id.tv_detail_state);
        tvDetailEndtime = root.findViewById(R.id.tv_detail_endtime);
        detailPersonValue = root.findViewById(R.id.detail_person_value);
        detailAverageValue = root.findViewById(R.id.detail_average_value);
        // Shares LayoutCheckDetailTabViewBindingImpl with the detail header, so code that drives
        // the tab row can work with either header through this field.
        layoutCheckDetailTabView = new LayoutCheckDetailTabViewBindingImpl(component, root.findViewById(R.id.layout_check_detail_tab_view));
    }
}
