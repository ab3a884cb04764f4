/*
 * The binding DataBinderMapperImpl builds for layout check_empty_filter_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete empty-filter binding, also created directly by FragmentCheckBinding for its included
 * layout; the parent resolves the empty layout, text and button.
 */
public class CheckEmptyFilterLayoutBindingImpl extends CheckEmptyFilterLayoutBinding {
    public CheckEmptyFilterLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
