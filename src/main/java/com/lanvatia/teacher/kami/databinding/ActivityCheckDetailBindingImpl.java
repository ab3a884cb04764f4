/*
 * The binding DataBinderMapperImpl builds for layout activity_check_detail.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete class for the check-detail screen; its constructor only forwards component and root, so
 * every view lookup runs in the abstract parent.
 */
public class ActivityCheckDetailBindingImpl extends ActivityCheckDetailBinding {
    public ActivityCheckDetailBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
