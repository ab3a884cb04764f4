/*
 * Fills an ArrangeActivity's bound view fields from a view tree and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, so it must run after the content
 * view has been set. unbind nulls every field and drops the target, so a second call only logs
 * that the bindings were already cleared.
 */
package com.lanvatia.teacher.chivoxonline.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class ArrangeActivity_ViewBinding implements Unbinder {
  private ArrangeActivity target;

  public ArrangeActivity_ViewBinding(ArrangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrangeActivity_ViewBinding(ArrangeActivity target, View source) {
    this.target = target;

    // Each lookup passes a label naming the field it fills and the type the view must have,
    // matching the six @BindView declarations in ArrangeActivity.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", ImageView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverView'", ImageView.class);
    target.bookNameView = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'bookNameView'", TextView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'gradeView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArrangeActivity target = this.target;
    if (target != null) {
      this.target = null;

      target.appbar = null;
      target.toolbar = null;
      target.headView = null;
      target.coverView = null;
      target.bookNameView = null;
      target.gradeView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
