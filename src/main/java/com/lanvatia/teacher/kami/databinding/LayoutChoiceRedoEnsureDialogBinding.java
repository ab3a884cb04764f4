/*
 * Binding of layout layout_choice_redo_ensure_dialog (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class LayoutChoiceRedoEnsureDialogBinding extends SimpleDataBinding {
    public final TextView tvTitle;
    public final LinearLayout llEndTime;
    public final TextView tvEndTime;
    public final EditText etRemark;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    protected LayoutChoiceRedoEnsureDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        llEndTime = root.findViewById(R.id.ll_end_time);
        tvEndTime = root.findViewById(R.id.tv_end_time);
        etRemark = root.findViewById(R.id.et_remark);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }
}
