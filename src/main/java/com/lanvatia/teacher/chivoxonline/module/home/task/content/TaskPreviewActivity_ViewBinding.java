/*
 * Connects TaskPreviewActivity's annotated fields and its single click handler to views in the
 * layout, on top of the bindings ContentActivity_ViewBinding makes. The constructor looks each
 * view up by id and assigns it, and all four clickable views call onViewClicked, which switches on
 * the view id. unbind reverses this and is meant to run once; a second call only reports and
 * returns.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskPreviewActivity_ViewBinding extends ContentActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private TaskPreviewActivity target;

    /**
     * Kept only so that unbind can remove each click listener. They are the same views as the
     * target's fields, plus the close-tip view, which has no field.
     */
    private View viewTryClick;
    private View viewArrangeClick;
    private View viewRemoveClick;
    private View viewCloseTipClick;

    public TaskPreviewActivity_ViewBinding(TaskPreviewActivity target) {
        // When only the activity is given, the window's decor view is the root searched for every
        // id.
        this(target, target.getWindow().getDecorView());
    }

    public TaskPreviewActivity_ViewBinding(TaskPreviewActivity target, View source) {
        // The parent binds its own fields first, so they are set before this class fills in the
        // preview's views.
        super(target, source);
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvQuestionTypes = Utils.findRequiredViewAsType(source, R.id.rv_question_types, "field 'rvQuestionTypes'", RecyclerView.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipView'", TextView.class);
        target.tipGroupView = Utils.findRequiredView(source, R.id.tip_group, "field 'tipGroupView'");

        View view;
        view = Utils.findRequiredView(source, R.id.view_try, "field 'tryView' and method 'onViewClicked'");
        target.tryView = view;
        viewTryClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_arrange, "field 'arrangeView' and method 'onViewClicked'");
        // The arrange view is cast to TextView because its field needs setText; the other
        // clickable views are kept as plain Views.
        target.arrangeView = Utils.castView(view, R.id.tv_arrange, "field 'arrangeView'", TextView.class);
        viewArrangeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_remove, "field 'removeAllView' and method 'onViewClicked'");
        target.removeAllView = view;
        viewRemoveClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.try_group = Utils.findRequiredViewAsType(source, R.id.try_group, "field 'try_group'", Group.class);
        target.view_bottom_line = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'view_bottom_line'");

        // The close-tip view is looked up only for its click, and the activity never holds it.
        view = Utils.findRequiredView(source, R.id.tv_close_tip, "method 'onViewClicked'");
        viewCloseTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The fields are nulled before the listeners are removed, and super.unbind runs last, so
        // the parent's views are released after these.
        TaskPreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvTitle = null;
        target.rvQuestionTypes = null;
        target.tipView = null;
        target.tipGroupView = null;
        target.tryView = null;
        target.arrangeView = null;
        target.removeAllView = null;
        target.try_group = null;
        target.view_bottom_line = null;

        viewTryClick.setOnClickListener(null);
        viewTryClick = null;

        viewArrangeClick.setOnClickListener(null);
        viewArrangeClick = null;

        viewRemoveClick.setOnClickListener(null);
        viewRemoveClick = null;

        viewCloseTipClick.setOnClickListener(null);
        viewCloseTipClick = null;

        super.unbind();
    }
}
