/*
 * The binding DataBinderMapperImpl builds for layout dialog_cheek_detail_more_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for the more-options dialog. It adds nothing, so the five menu text views and
 * the cancel view all come from the parent.
 */
public class DialogCheekDetailMoreLayoutBindingImpl extends DialogCheekDetailMoreLayoutBinding {
    public DialogCheekDetailMoreLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
