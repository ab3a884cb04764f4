/*
 * Binding of layout dialog_bottom_share_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class DialogBottomShareLayoutBinding extends SimpleDataBinding {
    public final TextView tvTip;
    public final LinearLayout llWechatArea;
    public final LinearLayout llQqArea;
    public final LinearLayout llDingdingArea;
    public final LinearLayout llPosterArea;
    public final TextView tvCancel;

    protected DialogBottomShareLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTip = root.findViewById(R.id.tv_tip);
        llWechatArea = root.findViewById(R.id.ll_wechat_area);
        llQqArea = root.findViewById(R.id.ll_qq_area);
        llDingdingArea = root.findViewById(R.id.ll_dingding_area);
        llPosterArea = root.findViewById(R.id.ll_poster_area);
        tvCancel = root.findViewById(R.id.tv_cancel);
    }
}
