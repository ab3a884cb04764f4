/*
 * Connects the views of a BuildLayerActivity's layout to its fields and sends clicks on three of
 * them to its onClick method. The constructor finds each view by resource id inside the source
 * view and stores it on the target. unbind reverses this and is meant to run once; afterwards the
 * activity's view fields are null.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuildLayerActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. The first unbind sets it to null, which is how
   * a repeated call is detected.
   */
  private BuildLayerActivity target;

  /**
   * The clickable views are kept here as well as on the activity, so unbind can still detach their
   * listeners after the activity's fields are nulled.
   */
  private View llBottomView;

  private View ivClickView;

  private View rlDeleteView;

  public BuildLayerActivity_ViewBinding(BuildLayerActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BuildLayerActivity_ViewBinding(final BuildLayerActivity target, View source) {
    this.target = target;

    target.tvLayerTitle = Utils.findRequiredViewAsType(source, R.id.tv_layer_title, "field 'tvLayerTitle'", TextView.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", FocusVisibleCliearChineseEnglishEditText.class);
    target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'ivLine1'", ImageView.class);
    target.tvSearchTip = Utils.findRequiredViewAsType(source, R.id.tv_search_tip, "field 'tvSearchTip'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", FocusVisibleCliearChineseEnglishEditText.class);
    target.ivLine5 = Utils.findRequiredViewAsType(source, R.id.iv_line5, "field 'ivLine5'", ImageView.class);
    // This id comes from the library's R class rather than the app's, so the layout must declare
    // the container with that library id.
    target.flContainer = Utils.findRequiredViewAsType(source, com.aries.library.fast.R.id.fl_container, "field 'flContainer'", ConstraintLayout.class);
    target.ivLine4 = Utils.findRequiredViewAsType(source, R.id.iv_line4, "field 'ivLine4'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomView = view;
    // All three clickable views share the activity's onClick, which has to tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_click, "field 'iv_click' and method 'onClick'");
    target.iv_click = Utils.castView(view, R.id.iv_click, "field 'iv_click'", ImageView.class);
    ivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rl_delete' and method 'onClick'");
    target.rl_delete = Utils.castView(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuildLayerActivity target = this.target;
    // A second unbind finds target already null, so it logs a warning and returns instead of
    // touching views that are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvLayerTitle = null;
    target.tvEnter = null;
    target.et = null;
    target.ivLine1 = null;
    target.tvSearchTip = null;
    target.etSearch = null;
    target.ivLine5 = null;
    target.flContainer = null;
    target.ivLine4 = null;
    target.llBottom = null;
    target.iv_click = null;
    target.rl_delete = null;

    // Removing the listeners drops the anonymous handlers that hold the activity, so the views no
    // longer call into it.
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    ivClickView.setOnClickListener(null);
    ivClickView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
  }
}
