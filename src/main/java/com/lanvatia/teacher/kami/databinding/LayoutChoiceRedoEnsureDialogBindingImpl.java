/*
 * The binding DataBinderMapperImpl builds for layout layout_choice_redo_ensure_dialog.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for the redo confirmation dialog; its constructor only forwards, so the title,
 * end time, remark and buttons are found by the parent.
 */
public class LayoutChoiceRedoEnsureDialogBindingImpl extends LayoutChoiceRedoEnsureDialogBinding {
    public LayoutChoiceRedoEnsureDialogBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
