/*
 * The binding DataBinderMapperImpl builds for layout dialog_bottom_share_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete share-dialog binding; its constructor only forwards arguments, and the parent resolves
 * the tip, the four share areas and the cancel text.
 */
public class DialogBottomShareLayoutBindingImpl extends DialogBottomShareLayoutBinding {
    public DialogBottomShareLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
