/*
 * The binding DataBinderMapperImpl builds for layout fragment_check_filter.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the abstract filter binding; its constructor only forwards component and
 * root, so every view lookup happens in the parent.
 */
public class FragmentCheckFilterBindingImpl extends FragmentCheckFilterBinding {
    public FragmentCheckFilterBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
