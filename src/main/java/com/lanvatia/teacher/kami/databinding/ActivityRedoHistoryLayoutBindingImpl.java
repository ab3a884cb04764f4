/*
 * The binding DataBinderMapperImpl builds for layout activity_redo_history_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete redo-history binding whose constructor is a plain pass-through; the toolbar, list and
 * empty-layout fields come from the parent's lookups.
 */
public class ActivityRedoHistoryLayoutBindingImpl extends ActivityRedoHistoryLayoutBinding {
    public ActivityRedoHistoryLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
