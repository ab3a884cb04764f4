/*
 * Connects a StudentLayerActivity to its layout views. The constructor fills eight activity
 * fields, and only tv_tip and tv_manager get click listeners, both calling the activity's
 * onClick(View). The two clickable views are also kept here, so unbind() can detach their
 * listeners after it clears the activity's fields. A second unbind() finds target null, reports,
 * and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentLayerActivity_ViewBinding implements Unbinder {
  private StudentLayerActivity target;

  private View viewTvTip;

  private View viewTvManager;

  public StudentLayerActivity_ViewBinding(StudentLayerActivity target) {
    // Searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * tv_tip and tv_manager are required lookups because they carry listeners. The other six are
   * optional lookups stored by type.
   */
  public StudentLayerActivity_ViewBinding(final StudentLayerActivity target, View source) {
    this.target = target;

    View view;
    target.tvVipTakeRate = Utils.findOptionalViewAsType(source, R.id.tv_vip_take_rate, "field 'tvVipTakeRate'", TextView.class);
    target.etSearch = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'etSearch'", FocusVisibleCliearChineseEnglishEditText.class);
    target.rl = Utils.findOptionalViewAsType(source, R.id.rl, "field 'rl'", RecyclerView.class);
    // The listener on tv_tip is still set, even though the activity's onClick has no action for
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    viewTvTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
    viewTvManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNull = Utils.findOptionalViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivLine4 = Utils.findOptionalViewAsType(source, R.id.iv_line4, "field 'ivLine4'", ImageView.class);
    target.llBottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudentLayerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a second call stop at the null check above.
    this.target = null;

    target.tvVipTakeRate = null;
    target.etSearch = null;
    target.rl = null;
    target.tvTip = null;
    target.tvManager = null;
    target.llNull = null;
    target.ivLine4 = null;
    target.llBottom = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewTvTip.setOnClickListener(null);
    viewTvTip = null;
    viewTvManager.setOnClickListener(null);
    viewTvManager = null;
  }
}
