/*
 * The binding DataBinderMapperImpl builds for layout fragment_score_list.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete score-list binding; the constructor passes its arguments straight up, so the parent's
 * head and list lookups do all the work.
 */
public class FragmentScoreListBindingImpl extends FragmentScoreListBinding {
    public FragmentScoreListBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
