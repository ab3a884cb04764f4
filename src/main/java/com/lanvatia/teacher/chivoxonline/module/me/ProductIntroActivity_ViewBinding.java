/*
 * Binds the product introduction activity's banner view from a root view. unbind clears that
 * field, or only logs when the binding was already cleared.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;

import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.client.android.R;

import butterknife.internal.Utils;

public class ProductIntroActivity_ViewBinding implements Unbinder {

  private ProductIntroActivity target;

  public ProductIntroActivity_ViewBinding(ProductIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductIntroActivity_ViewBinding(ProductIntroActivity target, View source) {
    this.target = target;

    // The id resolves through the R class imported in this file, the one in
    // cn.jpush.client.android.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    ProductIntroActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.banner = null;
  }
}
