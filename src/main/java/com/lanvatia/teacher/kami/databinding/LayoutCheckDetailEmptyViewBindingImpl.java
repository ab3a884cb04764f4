/*
 * The binding DataBinderMapperImpl builds for layout layout_check_detail_empty_view.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for the detail empty view; it only forwards its arguments, so the parent finds
 * the single layout it holds.
 */
public class LayoutCheckDetailEmptyViewBindingImpl extends LayoutCheckDetailEmptyViewBinding {
    public LayoutCheckDetailEmptyViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
