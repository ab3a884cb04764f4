/*
 * The binding DataBinderMapperImpl builds for layout dialog_check_time_choice_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Public, constructible form of the time-choice dialog binding; the parent fills all seven fields
 * from the given root before this constructor completes.
 */
public class DialogCheckTimeChoiceLayoutBindingImpl extends DialogCheckTimeChoiceLayoutBinding {
    public DialogCheckTimeChoiceLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
