/*
 * The binding DataBinderMapperImpl builds for layout activity_remind_success_hint_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Pass-through subclass for the remind-success hint screen; the parent resolves its single image
 * view, so this class holds no fields of its own.
 */
public class ActivityRemindSuccessHintLayoutBindingImpl extends ActivityRemindSuccessHintLayoutBinding {
    public ActivityRemindSuccessHintLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
