/*
 * The binding DataBinderMapperImpl builds for layout activity_remind_success_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Constructible form of the remind-success binding. It forwards the same root, so every view the
 * parent finds belongs to that one tree.
 */
public class ActivityRemindSuccessLayoutBindingImpl extends ActivityRemindSuccessLayoutBinding {
    public ActivityRemindSuccessLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
