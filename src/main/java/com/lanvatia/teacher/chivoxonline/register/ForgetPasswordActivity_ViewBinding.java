/*
 * Binds ForgetPasswordActivity's fields to views in its layout. It also routes clicks on the code
 * button, the eye icon and the submit button to the activity's onViewClicked. The views are looked
 * up from the given root, which is the window's decor view by default. unbind clears the
 * activity's fields and detaches the three listeners, and a second unbind only logs a warning.
 */
package com.lanvatia.teacher.chivoxonline.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View tvGetPhoneCodeView;

  private View ivLookPwdView;

  private View btnSubmitView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity _target) {
    // Uses the decor view as the lookup root, so the content layout must already be set.
    this(_target, _target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity _target, View view) {
    this.target = _target;

    _target.titleBarHeadFastLib = Utils.findRequiredViewAsType(view, R.id.titleBar_headFastLib, "field 'titleBarHeadFastLib'", TitleBarView.class);
    _target.cetPhone = Utils.findRequiredViewAsType(view, R.id.cet_phone, "field 'cetPhone'", EditText.class);
    View view0;
    // Clickable views are found once as a plain View, cast for the field, and kept here so unbind
    // can detach their listeners.
    view0 = Utils.findRequiredView(view, R.id.tv_get_phone_code, "field 'tvGetPhoneCode' and method 'onViewClicked'");
    _target.tvGetPhoneCode = Utils.castView(view0, R.id.tv_get_phone_code, "field 'tvGetPhoneCode'", TextView.class);
    this.tvGetPhoneCodeView = view0;
    // Each listener forwards to onViewClicked, which picks its branch by view id.
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        _target.onViewClicked(view);
      }
    });
    _target.cetCode = Utils.findRequiredViewAsType(view, R.id.cet_code, "field 'cetCode'", ClearIconEditText.class);
    _target.cetPwd = Utils.findRequiredViewAsType(view, R.id.cet_pwd, "field 'cetPwd'", EditText.class);
    view0 = Utils.findRequiredView(view, R.id.iv_look_pwd, "field 'ivLookPwd' and method 'onViewClicked'");
    _target.ivLookPwd = Utils.castView(view0, R.id.iv_look_pwd, "field 'ivLookPwd'", ImageView.class);
    this.ivLookPwdView = view0;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        _target.onViewClicked(view);
      }
    });
    view0 = Utils.findRequiredView(view, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    _target.btnSubmit = Utils.castView(view0, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    this.btnSubmitView = view0;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        _target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity _target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if(_target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    _target.titleBarHeadFastLib = null;
    _target.cetPhone = null;
    _target.tvGetPhoneCode = null;
    _target.cetCode = null;
    _target.cetPwd = null;
    _target.ivLookPwd = null;
    _target.btnSubmit = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, each of
    // which holds the activity.
    tvGetPhoneCodeView.setOnClickListener(null);
    tvGetPhoneCodeView = null;
    ivLookPwdView.setOnClickListener(null);
    ivLookPwdView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
