/*
 * Connects WechatLoginActivity's four annotated views to their fields by id and attaches click
 * listeners to eight views, each forwarding to onViewClicked. The constructor does all the lookups
 * and keeps each click view in a private field. unbind nulls the activity fields and detaches
 * every listener, and only the first call does any work.
 */
package com.lanvatia.teacher.chivoxonline.wechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WechatLoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as released.
   */
  private WechatLoginActivity target;

  /**
   * These eight views have no fields in the activity; they are kept here only so unbind can remove
   * their listeners.
   */
  private View rlLoginView;

  private View tvRegisterView;

  private View llProtocolView;

  private View callPhoneView;

  private View tvPrivacyPolicyView;

  private View tvMutualCancellationView;

  private View tvProtocolView;

  private View ivChangeView;

  public WechatLoginActivity_ViewBinding(WechatLoginActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WechatLoginActivity_ViewBinding(final WechatLoginActivity target, View source) {
    this.target = target;

    // The four fields are looked up before any listener is attached; the text names the field
    // being filled.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_name_default = Utils.findRequiredViewAsType(source, R.id.tv_name_default, "field 'tv_name_default'", TextView.class);
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    View view;
    // All eight listeners call onViewClicked, which dispatches on the view id, so adding a
    // clickable view needs both a listener here and a case there.
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'onViewClicked'");
    rlLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
    llProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'onViewClicked'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mutual_cancellation, "method 'onViewClicked'");
    tvMutualCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "method 'onViewClicked'");
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the target usable after this.target is cleared.
    WechatLoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing first makes any later unbind log "Bindings already cleared." and return.
    this.target = null;

    // Only the four bound fields are nulled; the activity has no fields for the click-only views.
    target.ivAvatar = null;
    target.tvName = null;
    target.tv_name_default = null;
    target.ivProtocol = null;

    // Each listener holds target, so removing them drops the views' references to the activity.
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    llProtocolView.setOnClickListener(null);
    llProtocolView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvMutualCancellationView.setOnClickListener(null);
    tvMutualCancellationView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
  }
}
