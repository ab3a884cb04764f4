/*
 * The binding DataBinderMapperImpl builds for layout activity_logout_account.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete logout-account binding; passing component and root straight up means the parent's
 * findViewById calls fill every field before this constructor ends.
 */
public class ActivityLogoutAccountBindingImpl extends ActivityLogoutAccountBinding {
    public ActivityLogoutAccountBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
