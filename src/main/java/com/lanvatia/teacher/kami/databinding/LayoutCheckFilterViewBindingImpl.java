/*
 * The binding DataBinderMapperImpl builds for layout layout_check_filter_view.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete filter row binding; it only forwards its arguments, and the parent looks up the four
 * filter texts and the divider.
 */
public class LayoutCheckFilterViewBindingImpl extends LayoutCheckFilterViewBinding {
    public LayoutCheckFilterViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
