/*
 * Binding of layout dialog_wheel_choice_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class DialogWheelChoiceLayoutBinding extends SimpleDataBinding {
    public final TextView tvCancel;
    public final TextView tvTitle;
    public final TextView tvConfirm;
    public final NumberPicker wheelView;

    protected DialogWheelChoiceLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvTitle = root.findViewById(R.id.tv_title);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        wheelView = root.findViewById(R.id.wheel_view);
    }
}
