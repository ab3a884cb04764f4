/*
 * Binding of layout activity_choice_redo_students (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.kami.R;

/**
 * Holds direct references to the redo-student picker screen's views, filled once when the binding
 * is built from an already inflated root. The fields are final, so they cannot be repointed if the
 * view tree is later replaced.
 */
public abstract class ActivityChoiceRedoStudentsBinding extends SimpleDataBinding {
    public final LayoutBaseToolbarBinding layoutBaseToolbar;
    public final TextView tvChoiceHint;
    public final TextView personFirstScore;
    public final TextView personMaxScore;
    public final RecyclerView studentRecyclerview;
    public final TextView btnReset;
    public final TextView btnEnsure;

    protected ActivityChoiceRedoStudentsBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The shared toolbar include is wrapped in its own binding object. Declaring the field as
        // the abstract LayoutBaseToolbarBinding lets callers ignore which Impl backs it.
        layoutBaseToolbar = new LayoutBaseToolbarBindingImpl(component, root.findViewById(R.id.layout_base_toolbar));
        tvChoiceHint = root.findViewById(R.id.tv_choice_hint);
        personFirstScore = root.findViewById(R.id.person_first_score);
        personMaxScore = root.findViewById(R.id.person_max_score);
        studentRecyclerview = root.findViewById(R.id.student_recyclerview);
        btnReset = root.findViewById(R.id.btn_reset);
        btnEnsure = root.findViewById(R.id.btn_ensure);
    }
}
