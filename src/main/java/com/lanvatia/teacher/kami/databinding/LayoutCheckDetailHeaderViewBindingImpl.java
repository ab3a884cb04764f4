/*
 * The binding DataBinderMapperImpl builds for layout layout_check_detail_header_view.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete detail header binding; it forwards its arguments, so the parent does the view lookups
 * and builds both nested bindings.
 */
public class LayoutCheckDetailHeaderViewBindingImpl extends LayoutCheckDetailHeaderViewBinding {
    public LayoutCheckDetailHeaderViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
