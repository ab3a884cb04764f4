/*
 * The binding DataBinderMapperImpl builds for layout activity_practice_report.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Makes the abstract practice-report binding constructible. Its constructor is public while the
 * parent's is protected, so code outside the package creates bindings through this class.
 */
public class ActivityPracticeReportBindingImpl extends ActivityPracticeReportBinding {
    public ActivityPracticeReportBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
