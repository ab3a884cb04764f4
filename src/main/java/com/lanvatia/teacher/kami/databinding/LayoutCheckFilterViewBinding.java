/*
 * Binding of layout layout_check_filter_view (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class LayoutCheckFilterViewBinding extends SimpleDataBinding {
    public final LinearLayout checkFilterRow;
    public final TextView filterClass;
    public final TextView filterState;
    public final TextView filterOrder;
    public final TextView filterCondition;
    public final View filterDivider;

    protected LayoutCheckFilterViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        checkFilterRow = root.findViewById(R.id.check_filter_row);
        filterClass = root.findViewById(R.id.filter_class);
        filterState = root.findViewById(R.id.filter_state);
        filterOrder = root.findViewById(R.id.filter_order);
        filterCondition = root.findViewById(R.id.filter_condition);
        filterDivider = root.findViewById(R.id.filter_divider);
    }
}
