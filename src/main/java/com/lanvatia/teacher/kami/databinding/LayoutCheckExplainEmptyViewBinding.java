/*
 * Binding of layout layout_check_explain_empty_view (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class LayoutCheckExplainEmptyViewBinding extends SimpleDataBinding {
    public final LinearLayout checkExplainEmptyLayout;
    public final TextView tvExplainEmpty;

    protected LayoutCheckExplainEmptyViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        checkExplainEmptyLayout = root.findViewById(R.id.check_explain_empty_layout);
        tvExplainEmpty = root.findViewById(R.id.tv_explain_empty);
    }
}
