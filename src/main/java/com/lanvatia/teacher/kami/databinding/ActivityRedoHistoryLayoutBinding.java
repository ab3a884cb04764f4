/*
 * Binding of layout activity_redo_history_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.kami.R;

public abstract class ActivityRedoHistoryLayoutBinding extends SimpleDataBinding {
    public final LayoutBaseToolbarBinding layoutBaseToolbar;
    public final RecyclerView recyclerview;
    public final LinearLayout emptyLayout;

    protected ActivityRedoHistoryLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutBaseToolbar = new LayoutBaseToolbarBindingImpl(component, root.findViewById(R.id.layout_base_toolbar));
        recyclerview = root.findViewById(R.id.recyclerview);
        emptyLayout = root.findViewById(R.id.empty_layout);
    }
}
