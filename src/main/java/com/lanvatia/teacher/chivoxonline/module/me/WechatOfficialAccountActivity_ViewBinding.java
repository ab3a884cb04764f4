/*
 * Binds WechatOfficialAccountActivity's annotated view fields to views looked up under a source
 * view, and routes clicks on tv_download to the activity's onViewClicked. Each required lookup
 * passes a description string naming the field, which describes the failure when a view is missing
 * or has the wrong type. The one-argument constructor uses the window's decor view as the source,
 * so it needs the content view already set. unbind undoes the binding exactly once.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 用途：关注微信公众号
 */
public class WechatOfficialAccountActivity_ViewBinding implements Unbinder {
  private WechatOfficialAccountActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View viewTvDownload;

  public WechatOfficialAccountActivity_ViewBinding(WechatOfficialAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WechatOfficialAccountActivity_ViewBinding(final WechatOfficialAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_attention_tip = Utils.findRequiredViewAsType(source, R.id.tv_attention_tip, "field 'tv_attention_tip'", TextView.class);
    target.tv_step_1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tv_step_1'", TextView.class);
    target.iv_step_1 = Utils.findRequiredViewAsType(source, R.id.iv_step_1, "field 'iv_step_1'", ImageView.class);
    target.tv_step_2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tv_step_2'", TextView.class);
    target.iv_step_2 = Utils.findRequiredViewAsType(source, R.id.iv_step_2, "field 'iv_step_2'", ImageView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    // tv_download is looked up once and reused both for the field and for the click wiring, which
    // is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onViewClicked'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the final target, so the click reaches the activity until unbind
        // removes the listener.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WechatOfficialAccountActivity target = this.target;
    // target is set to null right after this check, so a second unbind call only reports "Bindings
    // already cleared." and changes nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_attention_tip = null;
    target.tv_step_1 = null;
    target.iv_step_1 = null;
    target.tv_step_2 = null;
    target.iv_step_2 = null;
    target.iv_qrcode = null;
    target.tv_download = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // to the activity.
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
  }
}
