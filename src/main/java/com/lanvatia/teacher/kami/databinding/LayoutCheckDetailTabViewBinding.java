/*
 * Binding of layout layout_check_detail_tab_view (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class LayoutCheckDetailTabViewBinding extends SimpleDataBinding {
    public final LinearLayout checkDetailTabLayout;
    public final TextView detailTab1;
    public final TextView detailTab2;
    public final ImageView ivEye;
    public final View tabIndicator;

    protected LayoutCheckDetailTabViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        checkDetailTabLayout = root.findViewById(R.id.check_detail_tab_layout);
        detailTab1 = root.findViewById(R.id.detail_tab1);
        detailTab2 = root.findViewById(R.id.detail_tab2);
        ivEye = root.findViewById(R.id.iv_eye);
        tabIndicator = root.findViewById(R.id.tab_indicator);
    }
}
