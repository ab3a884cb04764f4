/*
 * Connects the activity's annotated fields to views found under a root view and sends clicks on
 * the arrange button to the activity's onViewClick. unbind reverses this and can only take effect
 * once.
 */
package com.lanvatia.teacher.chivoxonline.module.home.holiday;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ArrangeHolidayActivity_ViewBinding implements Unbinder {
  private ArrangeHolidayActivity target;

  private View arrangeClickView;

  public ArrangeHolidayActivity_ViewBinding(ArrangeHolidayActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ArrangeHolidayActivity_ViewBinding(final ArrangeHolidayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_arrange, "field 'arrangeView' and method 'onViewClick'");
    target.arrangeView = Utils.castView(view, R.id.tv_arrange, "field 'arrangeView'", TextView.class);
    // Kept so unbind can remove the click listener.
    arrangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.totalPaperView = Utils.findRequiredViewAsType(source, R.id.tv_total_paper, "field 'totalPaperView'", TextView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'emptyGroup'", ViewGroup.class);
    // This id is taken from the com.aries.library.fast R class instead of the app's own.
    target.emptyImageView = Utils.findRequiredViewAsType(source, com.aries.library.fast.R.id.iv_status_empty_img, "field 'emptyImageView'", ImageView.class);
    target.emptyTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'emptyTipView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArrangeHolidayActivity target = this.target;
    // A second unbind reports that the bindings are already cleared and changes nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later call reaches the guard above.
    this.target = null;

    target.arrangeView = null;
    target.recyclerView = null;
    target.totalPaperView = null;
    target.emptyGroup = null;
    target.emptyImageView = null;
    target.emptyTipView = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    arrangeClickView.setOnClickListener(null);
    arrangeClickView = null;
  }
}
