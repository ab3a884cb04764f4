/*
 * Wires a LoginActivity to its views through butterknife's Unbinder contract. The constructor
 * looks up every required view by id from a source view (by default the window's decor view),
 * stores typed references straight into the activity's fields, and attaches click listeners that
 * all forward to target.onViewClicked. Views that only carry a click listener are kept in private
 * fields here so unbind can detach them. unbind clears the activity's fields and listeners once; a
 * second call only logs an error.
 */
package com.lanvatia.teacher.chivoxonline;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleClearEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; the null value is what marks the bindings
   * as already released.
   */
  private LoginActivity target;

  /**
   * Each *View field holds the raw view that received a click listener, so unbind can remove that
   * listener even for views the activity itself holds no field for.
   */
  private View ivInputIdClearView;

  private View ivEyeView;

  private View ivInputClearView;

  private View btnLoginView;

  private View tvRegisterView;

  private View ll_protocolView;

  private View tv_forget_passwordView;

  private View tv_privacy_policyView;

  private View tv_mutual_cancellationView;

  private View tv_protocolView;

  private View iv_changeView;

  private View call_phoneView;

  /**
   * Binds against the whole window hierarchy. It needs the activity's window to exist, so it must
   * run after the layout has been set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root that every ViewFinder lookup searches by id.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The description string passed with each lookup names the field or method, to identify which
    // binding failed in any report that ViewFinder produces.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_name_default = Utils.findRequiredViewAsType(source, R.id.tv_name_default, "field 'tv_name_default'", TextView.class);
    target.tvIdTitel = Utils.findRequiredViewAsType(source, R.id.tv_id_titel, "field 'tvIdTitel'", TextView.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", FocusVisibleClearEditText.class);
    // The one local is reused for each clickable view: it is found once, cast into the activity
    // field, saved into its *View field, then given its listener.
    View view;
    // The description mentions both the field and the click method because this view serves both
    // purposes.
    view = Utils.findRequiredView(source, R.id.iv_input_id_clear, "field 'ivInputIdClear' and method 'onViewClicked'");
    target.ivInputIdClear = Utils.castView(view, R.id.iv_input_id_clear, "field 'ivInputIdClear'", ImageView.class);
    // Saved before the listener is set, so unbind can later reach this exact view instance.
    ivInputIdClearView = view;
    // Every clickable view gets its own anonymous listener, but all of them call the same
    // onViewClicked, passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Password-row views are bound in the same way as the id row above: labels and edit text by
    // type only, action icons with click handlers.
    target.tvPswTitel = Utils.findRequiredViewAsType(source, R.id.tv_psw_titel, "field 'tvPswTitel'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", FocusVisibleClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'ivInputClear' and method 'onViewClicked'");
    target.ivInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'ivInputClear'", ImageView.class);
    ivInputClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // sv and ivProtocol are bound without listeners, so they have no *View field and unbind only
    // clears them on the target.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'll_protocol' and method 'onViewClicked'");
    target.ll_protocol = Utils.castView(view, R.id.ll_protocol, "field 'll_protocol'", LinearLayout.class);
    ll_protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onViewClicked'");
    target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    tv_forget_passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This and the following views have no activity field, only a click handler, so the stored
    // *View field is the only reference to them.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tv_privacy_policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mutual_cancellation, "method 'onViewClicked'");
    tv_mutual_cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tv_protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "method 'onViewClicked'");
    iv_changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'onViewClicked'");
    call_phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set. It must not be called twice, which the target null
   * check enforces.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call logs an error and returns here, before the *View fields, already null, would
    // be dereferenced.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so even if a later step fails, the next unbind call still
    // treats the bindings as cleared.
    this.target = null;

    // Only fields the constructor assigned on the target are nulled. Views bound solely for clicks
    // are handled through the *View fields below.
    target.ivAvatar = null;
    target.tvName = null;
    target.tv_name_default = null;
    target.tvIdTitel = null;
    target.etId = null;
    target.ivInputIdClear = null;
    target.tvPswTitel = null;
    target.etPsw = null;
    target.ivEye = null;
    target.ivInputClear = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.sv = null;
    target.ivProtocol = null;
    target.ll_protocol = null;
    target.tv_forget_password = null;

    // For each view, the listener is removed before the field is dropped, so the view no longer
    // calls back into the activity after unbind.
    ivInputIdClearView.setOnClickListener(null);
    ivInputIdClearView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    ivInputClearView.setOnClickListener(null);
    ivInputClearView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ll_protocolView.setOnClickListener(null);
    ll_protocolView = null;
    tv_forget_passwordView.setOnClickListener(null);
    tv_forget_passwordView = null;
    tv_privacy_policyView.setOnClickListener(null);
    tv_privacy_policyView = null;
    tv_mutual_cancellationView.setOnClickListener(null);
    tv_mutual_cancellationView = null;
    tv_protocolView.setOnClickListener(null);
    tv_protocolView = null;
    iv_changeView.setOnClickListener(null);
    iv_changeView = null;
    call_phoneView.setOnClickListener(null);
    call_phoneView = null;
  }
}
