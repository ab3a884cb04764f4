/*
 * The binding DataBinderMapperImpl builds for layout fragment_student_report_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for the student report layout, adding nothing; the parent's constructor finds
 * the web view once the root is tagged.
 */
public class FragmentStudentReportLayoutBindingImpl extends FragmentStudentReportLayoutBinding {
    public FragmentStudentReportLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
