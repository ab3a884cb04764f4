/*
 * Binding of layout layout_check_detail_empty_view (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class LayoutCheckDetailEmptyViewBinding extends SimpleDataBinding {
    public final LinearLayout checkDetailEmptyLayout;

    protected LayoutCheckDetailEmptyViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        checkDetailEmptyLayout = root.findViewById(R.id.check_detail_empty_layout);
    }
}
