/*
 * The binding DataBinderMapperImpl builds for layout layout_check_detail_tab_view.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete tab row binding, built by the header bindings for their included tab row and by the
 * mapper for the layout itself.
 */
public class LayoutCheckDetailTabViewBindingImpl extends LayoutCheckDetailTabViewBinding {
    public LayoutCheckDetailTabViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
