/*
 * The binding DataBinderMapperImpl builds for layout activity_choice_redo_students.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable subclass for the redo-student picker. Any field added here could only be assigned
 * after super returns, since Java runs the parent constructor first.
 */
public class ActivityChoiceRedoStudentsBindingImpl extends ActivityChoiceRedoStudentsBinding {
    public ActivityChoiceRedoStudentsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
