/*
 * Binds the shared ContentActivity views, meaning the component list, the tip layout and its text,
 * and sends clicks on the close-tip view to onViewClicked. The close-tip view gets no field on the
 * activity and is kept here only so unbind can remove its listener. Subclass bindings call this
 * constructor first and call unbind last.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.content;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContentActivity_ViewBinding implements Unbinder {
  private ContentActivity target;

  private View closeTipRef;

  public ContentActivity_ViewBinding(ContentActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContentActivity_ViewBinding(final ContentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_component, "field 'recyclerView'", RecyclerView.class);
    target.tip_layout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tip_layout'", ConstraintLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close_tip, "method 'onViewClicked'");
    closeTipRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContentActivity target = this.target;
    // Unbinding twice only logs, since the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tip_layout = null;
    target.tipView = null;

    closeTipRef.setOnClickListener(null);
    closeTipRef = null;
  }
}
