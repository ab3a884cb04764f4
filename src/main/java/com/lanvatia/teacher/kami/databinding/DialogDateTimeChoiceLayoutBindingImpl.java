/*
 * The binding DataBinderMapperImpl builds for layout dialog_date_time_choice_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Pass-through subclass for the date choice dialog; the DatePicker and the three text views are
 * found by the parent from this root.
 */
public class DialogDateTimeChoiceLayoutBindingImpl extends DialogDateTimeChoiceLayoutBinding {
    public DialogDateTimeChoiceLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
