/*
 * Binding of layout dialog_date_time_choice_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class DialogDateTimeChoiceLayoutBinding extends SimpleDataBinding {
    public final TextView tvCancel;
    public final TextView tvTitle;
    public final TextView tvConfirm;
    public final DatePicker datePicker;

    protected DialogDateTimeChoiceLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvTitle = root.findViewById(R.id.tv_title);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        datePicker = root.findViewById(R.id.date_picker);
    }
}
