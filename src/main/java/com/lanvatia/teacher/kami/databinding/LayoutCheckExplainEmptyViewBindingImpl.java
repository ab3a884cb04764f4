/*
 * The binding DataBinderMapperImpl builds for layout layout_check_explain_empty_view.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for the explain empty view; its constructor forwards, so the parent finds the
 * layout and its text view.
 */
public class LayoutCheckExplainEmptyViewBindingImpl extends LayoutCheckExplainEmptyViewBinding {
    public LayoutCheckExplainEmptyViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
