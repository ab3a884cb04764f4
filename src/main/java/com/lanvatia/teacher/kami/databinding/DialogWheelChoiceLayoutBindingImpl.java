/*
 * The binding DataBinderMapperImpl builds for layout dialog_wheel_choice_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Constructible wheel-choice dialog binding. The parent casts the wheel_view lookup to
 * NumberPicker, so a different view class there makes construction fail.
 */
public class DialogWheelChoiceLayoutBindingImpl extends DialogWheelChoiceLayoutBinding {
    public DialogWheelChoiceLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
