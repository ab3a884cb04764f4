/*
 * Wires ArrangeTaskActivity's views to its fields and click handler, on top of what the parent
 * binding class already wires. The constructor looks up each view by resource id under the source
 * view and stores it in the activity's field. For clickable views it also attaches a listener that
 * forwards to target.onViewClicked. Every clickable view is kept in a private field, so unbind can
 * later detach its listener before handing off to the parent's unbind.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.chivoxonline.module.home.ArrangeActivity_ViewBinding;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ArrangeTaskActivity_ViewBinding extends ArrangeActivity_ViewBinding {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private ArrangeTaskActivity target;

  /**
   * Private references to every view that got a click listener, kept whether or not the activity
   * also stores the view, so unbind can remove each listener.
   */
  private View stageClickView;
  private View typeClickView;
  private View previousChapterClickView;
  private View nextChapterClickView;
  private View showBasketClickView;
  private View previewClickView;
  private View coverClickView;
  private View unitClickView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must exist somewhere in the
   * activity's window.
   */
  public ArrangeTaskActivity_ViewBinding(ArrangeTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrangeTaskActivity_ViewBinding(final ArrangeTaskActivity target, View source) {
    // The parent binding runs first and wires its own views before the views of this subclass are
    // looked up.
    super(target, source);

    this.target = target;

    View view;
    // Each clickable view follows the same steps: look it up, cast it into the activity field,
    // remember it in a private field, then attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_stage, "field 'stageView' and method 'onViewClicked'");
    target.stageView = Utils.castView(view, R.id.tv_stage, "field 'stageView'", TextView.class);
    stageClickView = view;
    // All eight clickable views share this one handler, so onViewClicked has to tell them apart by
    // the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'typeView' and method 'onViewClicked'");
    target.typeView = Utils.castView(view, R.id.tv_type, "field 'typeView'", TextView.class);
    typeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // unitView and sectionView are display-only: they get no listener, so they need no private
    // reference here.
    target.unitView = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unitView'", TextView.class);
    target.sectionView = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'sectionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_previous_chapter, "field 'previousChapterView' and method 'onViewClicked'");
    target.previousChapterView = Utils.castView(view, R.id.tv_previous_chapter, "field 'previousChapterView'", TextView.class);
    previousChapterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_chapter, "field 'nextChapterView' and method 'onViewClicked'");
    target.nextChapterView = Utils.castView(view, R.id.tv_next_chapter, "field 'nextChapterView'", TextView.class);
    nextChapterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_left_area, "field 'showBasketView' and method 'onViewClicked'");
    // Unlike the other clickable views, this one is a ConstraintLayout, not a TextView.
    target.showBasketView = Utils.castView(view, R.id.cl_left_area, "field 'showBasketView'", ConstraintLayout.class);
    showBasketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'onViewClicked'");
    target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numView'", TextView.class);
    target.predictTimeView = Utils.findRequiredViewAsType(source, R.id.tv_predict_time, "field 'predictTimeView'", TextView.class);
    target.taskTitleView = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'taskTitleView'", TextView.class);
    target.ll_change_type = Utils.findRequiredViewAsType(source, R.id.ll_change_type, "field 'll_change_type'", LinearLayout.class);
    // iv_cover and unit get a listener only; the activity keeps no field for them, so these
    // private fields are their only references in this class.
    view = Utils.findRequiredView(source, R.id.iv_cover, "method 'onViewClicked'");
    coverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit, "method 'onViewClicked'");
    unitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArrangeTaskActivity target = this.target;
    // A second call finds target already null, logs and returns without touching any view.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets, so any later unbind call takes the early return.
    this.target = null;

    target.stageView = null;
    target.typeView = null;
    target.unitView = null;
    target.sectionView = null;
    target.previousChapterView = null;
    target.nextChapterView = null;
    target.recyclerView = null;
    target.showBasketView = null;
    target.tv_preview = null;
    target.numView = null;
    target.predictTimeView = null;
    target.taskTitleView = null;
    target.ll_change_type = null;

    // Removing the listeners from the remembered views drops the views' references to the
    // anonymous listeners, which capture the activity.
    stageClickView.setOnClickListener(null);
    stageClickView = null;
    typeClickView.setOnClickListener(null);
    typeClickView = null;
    previousChapterClickView.setOnClickListener(null);
    previousChapterClickView = null;
    nextChapterClickView.setOnClickListener(null);
    nextChapterClickView = null;
    showBasketClickView.setOnClickListener(null);
    showBasketClickView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    unitClickView.setOnClickListener(null);
    unitClickView = null;

    // The parent unbind runs last, reversing the constructor's order.
    super.unbind();
  }
}
