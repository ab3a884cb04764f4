/*
 * Binding of layout layout_base_toolbar (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class LayoutBaseToolbarBinding extends SimpleDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivMenu;

    protected LayoutBaseToolbarBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        ivMenu = root.findViewById(R.id.iv_menu);
    }
}
