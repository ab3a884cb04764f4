/*
 * The binding DataBinderMapperImpl builds for layout item_class_voice_layout.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for a class voice item; the constructor forwards component and root, leaving
 * all five lookups to the parent.
 */
public class ItemClassVoiceLayoutBindingImpl extends ItemClassVoiceLayoutBinding {
    public ItemClassVoiceLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
