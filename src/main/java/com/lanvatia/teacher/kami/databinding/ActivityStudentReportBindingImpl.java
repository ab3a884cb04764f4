/*
 * The binding DataBinderMapperImpl builds for layout activity_student_report.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete student-report binding with a public constructor wrapping the protected parent one; all
 * eight view fields are set before it returns.
 */
public class ActivityStudentReportBindingImpl extends ActivityStudentReportBinding {
    public ActivityStudentReportBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
