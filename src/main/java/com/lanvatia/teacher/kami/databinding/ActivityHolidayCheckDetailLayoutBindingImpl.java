/*
 * The binding DataBinderMapperImpl builds for layout activity_holiday_check_detail_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Adds no state or behaviour: the single public constructor forwards both arguments, and the
 * parent resolves the toolbar, header and list views.
 */
public class ActivityHolidayCheckDetailLayoutBindingImpl extends ActivityHolidayCheckDetailLayoutBinding {
    public ActivityHolidayCheckDetailLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
