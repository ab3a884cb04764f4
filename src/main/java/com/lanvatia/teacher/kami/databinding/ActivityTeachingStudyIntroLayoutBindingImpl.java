/*
 * The binding DataBinderMapperImpl builds for layout activity_teaching_study_intro_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Pass-through subclass for the teaching-study intro screen. The parent looks up the single title
 * bar, which stays null if the root lacks that id.
 */
public class ActivityTeachingStudyIntroLayoutBindingImpl extends ActivityTeachingStudyIntroLayoutBinding {
    public ActivityTeachingStudyIntroLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
