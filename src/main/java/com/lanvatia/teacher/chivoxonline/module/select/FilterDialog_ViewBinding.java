/*
 * Binds FilterDialog's two RecyclerViews and its CoordinatorLayout to fields, searching the dialog
 * window's decor view unless another root view is given, and clears those fields again on unbind.
 */
package com.lanvatia.teacher.chivoxonline.module.select;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class FilterDialog_ViewBinding implements Unbinder {
  private FilterDialog target;

  public FilterDialog_ViewBinding(FilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterDialog_ViewBinding(FilterDialog target, View source) {
    this.target = target;

    target.courseRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'courseRecyclerView'", RecyclerView.class);
    target.gradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'gradeRecyclerView'", RecyclerView.class);
    // The coordinator id comes from the fast library's R class rather than the app's, so the
    // layout must contain a view with that library id.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, com.aries.library.fast.R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    FilterDialog target = this.target;
    if (target == null) {
      // A second unbind finds target already null, so it only logs and returns instead of clearing
      // fields twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.courseRecyclerView = null;
    target.gradeRecyclerView = null;
    target.coordinatorLayout = null;
  }
}
