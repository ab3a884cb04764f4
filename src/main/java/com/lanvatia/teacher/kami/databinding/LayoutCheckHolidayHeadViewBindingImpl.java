/*
 * The binding DataBinderMapperImpl builds for layout layout_check_holiday_head_view.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete holiday header binding; it forwards its arguments, so the parent finds the texts and
 * builds the nested tab binding.
 */
public class LayoutCheckHolidayHeadViewBindingImpl extends LayoutCheckHolidayHeadViewBinding {
    public LayoutCheckHolidayHeadViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
