/*
 * Extends the base binding for AssignHolidayActivity. The parent constructor binds the shared
 * fields first, then this one binds the lock toggle image and sends clicks on six views to the
 * activity's onViewClicked. Each clickable view is kept in a field of its own so that unbind can
 * detach its listener. unbind clears this class's bindings and then hands over to the parent,
 * which clears the shared fields; a repeat call reports and returns before the parent is reached.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.view.View;
import android.widget.ImageView;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AssignHolidayActivity_ViewBinding extends AssignBaseActivity_ViewBinding {
  /**
   * This is separate from the parent's private field of the same name. Each one is cleared only by
   * its own class's unbind.
   */
  private AssignHolidayActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View toggleHolidayLockView;

  private View tvAssignAddView;

  private View tvClassNullView;

  private View rlItemAssignTimeView;

  private View rlItemDeadlineView;

  private View tvAffirmView;

  public AssignHolidayActivity_ViewBinding(AssignHolidayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignHolidayActivity_ViewBinding(final AssignHolidayActivity target, View source) {
    // Must run first, because it sets the shared fields, including tv_assign_add and tvAffirm,
    // which are also wired for clicks below.
    super(target, source);

    this.target = target;

    View view;
    // A single lookup serves both the toggle field, through the cast, and the click listener.
    view = Utils.findRequiredView(source, R.id.toggle_holiday_lock, "field 'toggleHolidayLock' and method 'onViewClicked'");
    target.toggleHolidayLock = Utils.castView(view, R.id.toggle_holiday_lock, "field 'toggleHolidayLock'", ImageView.class);
    toggleHolidayLockView = view;
    // All six listeners forward to the same onViewClicked. It receives the clicked view, so it has
    // to tell the sources apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up again only for click wiring, after the parent has already bound it to
    // a field.
    view = Utils.findRequiredView(source, R.id.tv_assign_add, "method 'onViewClicked'");
    tvAssignAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_null, "method 'onViewClicked'");
    tvClassNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_assign_time, "method 'onViewClicked'");
    rlItemAssignTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_deadline, "method 'onViewClicked'");
    rlItemDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_affirm, "method 'onViewClicked'");
    tvAffirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AssignHolidayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeat call stops at the check above.
    this.target = null;

    target.toggleHolidayLock = null;

    // Removing each listener drops the anonymous object that captured target, so the views no
    // longer reach the activity.
    toggleHolidayLockView.setOnClickListener(null);
    toggleHolidayLockView = null;
    tvAssignAddView.setOnClickListener(null);
    tvAssignAddView = null;
    tvClassNullView.setOnClickListener(null);
    tvClassNullView = null;
    rlItemAssignTimeView.setOnClickListener(null);
    rlItemAssignTimeView = null;
    rlItemDeadlineView.setOnClickListener(null);
    rlItemDeadlineView = null;
    tvAffirmView.setOnClickListener(null);
    tvAffirmView = null;

    // Runs last so that the parent clears its own target and shared fields. It is skipped entirely
    // on a repeat call.
    super.unbind();
  }
}
