/*
 * Binding of layout activity_teaching_study_intro_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.aries.ui.view.title.TitleBarView;

import com.lanvatia.teacher.kami.R;

public abstract class ActivityTeachingStudyIntroLayoutBinding extends SimpleDataBinding {
    public final TitleBarView titleBarHeadFastLib;

    protected ActivityTeachingStudyIntroLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleBarHeadFastLib = root.findViewById(R.id.titleBar_headFastLib);
    }
}
