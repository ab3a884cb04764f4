/*
 * Binding of layout activity_logout_account (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class ActivityLogoutAccountBinding extends SimpleDataBinding {
    public final LayoutBaseToolbarBinding layoutBaseToolbar;
    public final TextView tvLogoutTip;
    public final LinearLayout llAgree;
    public final ImageView ivCheckBox;
    public final TextView tvLogoutConfirm;

    protected ActivityLogoutAccountBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutBaseToolbar = new LayoutBaseToolbarBindingImpl(component, root.findViewById(R.id.layout_base_toolbar));
        tvLogoutTip = root.findViewById(R.id.tv_logout_tip);
        llAgree = root.findViewById(R.id.ll_agree);
        ivCheckBox = root.findViewById(R.id.iv_check_box);
        tvLogoutConfirm = root.findViewById(R.id.tv_logout_confirm);
    }
}
