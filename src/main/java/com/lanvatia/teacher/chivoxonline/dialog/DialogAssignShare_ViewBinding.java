/*
 * Binds DialogAssignShare's view fields and click handlers from the inflated layout, and undoes
 * them on unbind. The constructor looks up each view by id and assigns it to the matching field of
 * the target. For the five clickable views it also installs a listener that forwards to
 * onViewClicked, which tells them apart by id. It keeps its own references to those clickable
 * views because unbind clears the target's fields but still needs to detach their listeners.
 * unbind takes effect once; later calls only report and return.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogAssignShare_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; null after unbind, which marks the bindings as cleared.
   */
  private DialogAssignShare target;

  /**
   * Clickable views kept here so unbind can remove their listeners.
   */
  private View tvCancelView;
  private View llWechatAreaView;
  private View llQqAreaView;
  private View llDingdingAreaView;
  private View llPosterAreaView;

  public DialogAssignShare_ViewBinding(final DialogAssignShare target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast for the field, stored, then given its
    // listener.
    View view;
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.clPicLoad = Utils.findRequiredViewAsType(source, R.id.cl_pic_load, "field 'clPicLoad'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.havePic = Utils.findRequiredViewAsType(source, R.id.have_pic, "field 'havePic'", ConstraintLayout.class);
    // viewShareBg and viewGrayLine are bound as plain View, so no cast is needed.
    target.viewShareBg = Utils.findRequiredView(source, R.id.view_share_bg, "field 'viewShareBg'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewGrayLine = Utils.findRequiredView(source, R.id.view_gray_line, "field 'viewGrayLine'");
    view = Utils.findRequiredView(source, R.id.ll_wechat_area, "field 'llWechatArea' and method 'onViewClicked'");
    target.llWechatArea = Utils.castView(view, R.id.ll_wechat_area, "field 'llWechatArea'", LinearLayout.class);
    llWechatAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_area, "field 'llQqArea' and method 'onViewClicked'");
    target.llQqArea = Utils.castView(view, R.id.ll_qq_area, "field 'llQqArea'", LinearLayout.class);
    llQqAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dingding_area, "field 'llDingdingArea' and method 'onViewClicked'");
    target.llDingdingArea = Utils.castView(view, R.id.ll_dingding_area, "field 'llDingdingArea'", LinearLayout.class);
    llDingdingAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_poster_area, "field 'llPosterArea' and method 'onViewClicked'");
    target.llPosterArea = Utils.castView(view, R.id.ll_poster_area, "field 'llPosterArea'", LinearLayout.class);
    llPosterAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup reads only the source view, so the order of these assignments does not change
    // the result.
    target.clShare = Utils.findRequiredViewAsType(source, R.id.cl_share, "field 'clShare'", ConstraintLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local, then nulls the field before anything else, so a second call stops
    // at the guard.
    DialogAssignShare target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The dialog no longer references the destroyed views; any use of them after this throws
    // NullPointerException.
    target.ivLoading = null;
    target.clPicLoad = null;
    target.tvTitle = null;
    target.iv = null;
    target.havePic = null;
    target.viewShareBg = null;
    target.tvCancel = null;
    target.viewGrayLine = null;
    target.llWechatArea = null;
    target.llQqArea = null;
    target.llDingdingArea = null;
    target.llPosterArea = null;
    target.clShare = null;
    target.iv_bg = null;

    // Listeners are detached from the kept views so they no longer call into the dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llWechatAreaView.setOnClickListener(null);
    llWechatAreaView = null;
    llQqAreaView.setOnClickListener(null);
    llQqAreaView = null;
    llDingdingAreaView.setOnClickListener(null);
    llDingdingAreaView = null;
    llPosterAreaView.setOnClickListener(null);
    llPosterAreaView = null;
  }
}
