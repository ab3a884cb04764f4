/*
 * Binding of layout dialog_check_time_choice_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class DialogCheckTimeChoiceLayoutBinding extends SimpleDataBinding {
    public final TextView tvTitle;
    public final LinearLayout llStartTime;
    public final TextView tvStartTime;
    public final LinearLayout llEndTime;
    public final TextView tvEndTime;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    protected DialogCheckTimeChoiceLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        llStartTime = root.findViewById(R.id.ll_start_time);
        tvStartTime = root.findViewById(R.id.tv_start_time);
        llEndTime = root.findViewById(R.id.ll_end_time);
        tvEndTime = root.findViewById(R.id.tv_end_time);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }
}
