/*
 * Binds SelectTextBookActivity's recycler view and add button to views found under a root view and
 * sends add-button clicks to the activity's onViewClick; unbind clears those fields and the click
 * listener, and can only take effect once per binding.
 */
package com.lanvatia.teacher.chivoxonline.module.select;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectTextBookActivity_ViewBinding implements Unbinder {
  private SelectTextBookActivity target;

  private View viewTvAdd;

  public SelectTextBookActivity_ViewBinding(SelectTextBookActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set because both views are looked up as required.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTextBookActivity_ViewBinding(final SelectTextBookActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'addView' and method 'onViewClick'");
    target.addView = Utils.castView(view, R.id.tv_add, "field 'addView'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTextBookActivity target = this.target;
    // A second unbind finds target already null, logs through BindingLog and returns without
    // touching any view.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.addView = null;

    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
