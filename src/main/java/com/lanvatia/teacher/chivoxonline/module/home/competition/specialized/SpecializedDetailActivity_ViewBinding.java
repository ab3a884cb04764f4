/*
 * Binds the activity's condition container and refresh layout to views found in the given root,
 * after the superclass binds its own; the one-argument constructor searches the window's decor
 * view. a() releases the target and nulls both fields before the superclass releases its own.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.specialized;

import android.view.View;

import com.lanvatia.teacher.chivoxonline.module.home.competition.content.ContentActivity_ViewBinding;
import com.lanvatia.teacher.kami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SpecializedDetailActivity_ViewBinding extends ContentActivity_ViewBinding {
  private SpecializedDetailActivity target;

  public SpecializedDetailActivity_ViewBinding(SpecializedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecializedDetailActivity_ViewBinding(SpecializedDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.conditionParent = Utils.findRequiredView(source, R.id.fl_condition_container, "field 'conditionParent'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpecializedDetailActivity target = this.target;
    // A second call finds target already null, logs the failure and returns without touching the
    // superclass.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.conditionParent = null;
    target.smartRefreshLayout = null;

    super.unbind();
  }
}
