/*
 * The binding DataBinderMapperImpl builds for layout dialog_grade_up.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete grade-up dialog binding whose constructor hands both arguments to the protected parent,
 * where all six views are resolved.
 */
public class DialogGradeUpBindingImpl extends DialogGradeUpBinding {
    public DialogGradeUpBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
