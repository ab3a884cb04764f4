/*
 * The binding DataBinderMapperImpl builds for layout layout_base_toolbar.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete toolbar binding; it only forwards its arguments, so back, title and menu views are
 * looked up by the parent.
 */
public class LayoutBaseToolbarBindingImpl extends LayoutBaseToolbarBinding {
    public LayoutBaseToolbarBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
