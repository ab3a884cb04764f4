/*
 * The binding DataBinderMapperImpl builds for layout fragment_check.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete fragment binding with a pass-through constructor; during that call the parent also
 * builds the two nested bindings for the included layouts.
 */
public class FragmentCheckBindingImpl extends FragmentCheckBinding {
    public FragmentCheckBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
