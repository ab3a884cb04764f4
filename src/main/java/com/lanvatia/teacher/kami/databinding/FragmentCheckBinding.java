/*
 * Binding of layout fragment_check (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.aries.ui.view.title.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.lanvatia.teacher.kami.R;

/**
 * Binds the check list fragment's views: a title bar, a filter-bar binding, a refresh layout, the
 * list, an empty-state binding and a bottom hint. The two included layouts get nested bindings;
 * the rest are single findViewById lookups on the root, done once at construction.
 */
public abstract class FragmentCheckBinding extends SimpleDataBinding {
    public final TitleBarView titleBarHeadFastLib;
    public final LayoutCheckFilterViewBinding layoutCheckFilterView;
    public final SmartRefreshLayout smartLayoutRootFastLib;
    public final RecyclerView rvCheckRecyclerview;
    public final CheckEmptyFilterLayoutBinding checkEmptyFilterLayout;
    public final TextView tvBottomHint;

    protected FragmentCheckBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleBarHeadFastLib = root.findViewById(R.id.titleBar_headFastLib);
        layoutCheckFilterView = new LayoutCheckFilterViewBindingImpl(component, root.findViewById(R.id.layout_check_filter_view));
        smartLayoutRootFastLib = root.findViewById(R.id.smartLayout_rootFastLib);
        rvCheckRecyclerview = root.findViewById(R.id.rv_check_recyclerview);
        // CheckEmptyFilterLayoutBindingImpl calls findViewById on the view it receives. If no
        // check_empty_filter_layout is found here, the null argument makes this fragment binding's
        // construction throw instead of leaving a null field.
        checkEmptyFilterLayout = new CheckEmptyFilterLayoutBindingImpl(component, root.findViewById(R.id.check_empty_filter_layout));
        tvBottomHint = root.findViewById(R.id.tv_bottom_hint);
    }
}
