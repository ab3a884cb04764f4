/*
 * Finds BasketFragment's views by id, casts them to their declared field types, and sends clicks
 * on five views to the fragment's single onClick, which switches on the view id. The clicked views
 * are also kept in this object's own fields so unbind can remove their listeners. unbind nulls the
 * target first, so a second call only logs.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BasketFragment_ViewBinding implements Unbinder {
  private BasketFragment target;

  /**
   * Held only to detach its click listener in unbind; the four fields below serve the same
   * purpose.
   */
  private View blankAreaView;

  private View exitButtonView;

  private View previewButtonView;

  private View basketAreaView;

  private View cleanButtonView;

  public BasketFragment_ViewBinding(final BasketFragment target, View source) {
    this.target = target;

    View view;
    // blank_area is both a bound field and a click source; the description string names both, for
    // error reports from findRequiredView.
    view = Utils.findRequiredView(source, R.id.blank_area, "field 'blankView' and method 'onClick'");
    target.blankView = view;
    blankAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.basketContent = Utils.findRequiredView(source, R.id.basket, "field 'basketContent'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'exitView' and method 'onClick'");
    // The view is looked up once and then cast to TextView, so one lookup serves both the field
    // and the listener.
    target.exitView = Utils.castView(view, R.id.tv_exit, "field 'exitView'", TextView.class);
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'onClick'");
    target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    previewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numView'", TextView.class);
    target.predictTimeView = Utils.findRequiredViewAsType(source, R.id.tv_predict_time, "field 'predictTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_left_area, "field 'showBasketView' and method 'onClick'");
    target.showBasketView = Utils.castView(view, R.id.cl_left_area, "field 'showBasketView'", ConstraintLayout.class);
    basketAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_clean is only a click source and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'onClick'");
    cleanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasketFragment target = this.target;
    // Nulling target before clearing its fields means a repeated unbind logs and skips the rest
    // instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); else {
    this.target = null;

    target.blankView = null;
    target.basketContent = null;
    target.recyclerView = null;
    target.exitView = null;
    target.tv_preview = null;
    target.numView = null;
    target.predictTimeView = null;
    target.showBasketView = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // the fragment reachable after unbind.
    blankAreaView.setOnClickListener(null);
    blankAreaView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
    previewButtonView.setOnClickListener(null);
    previewButtonView = null;
    basketAreaView.setOnClickListener(null);
    basketAreaView = null;
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
    }
  }
}
