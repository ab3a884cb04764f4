/*
 * The binding DataBinderMapperImpl builds for layout item_check_topic_subject_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for one topic item row; it only forwards its arguments, so the five item views
 * are found by the parent.
 */
public class ItemCheckTopicSubjectLayoutBindingImpl extends ItemCheckTopicSubjectLayoutBinding {
    public ItemCheckTopicSubjectLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
