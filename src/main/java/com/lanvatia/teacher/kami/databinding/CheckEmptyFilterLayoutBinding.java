/*
 * Binding of layout check_empty_filter_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class CheckEmptyFilterLayoutBinding extends SimpleDataBinding {
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    public final TextView emptyBtn;

    protected CheckEmptyFilterLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        emptyLayout = root.findViewById(R.id.empty_layout);
        emptyText = root.findViewById(R.id.empty_text);
        emptyBtn = root.findViewById(R.id.empty_btn);
    }
}
