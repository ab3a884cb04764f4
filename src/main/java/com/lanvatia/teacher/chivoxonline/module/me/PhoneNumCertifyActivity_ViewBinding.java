/*
 * Binds the phone certification activity's input fields, success views and buttons from a root
 * view. Clicks on the get-code view, the certify button and the re-login button go to the
 * activity's onClick, which switches on the clicked view's id. The three clicked views are kept in
 * private fields so unbind can remove their listeners after clearing the activity's fields. A
 * second unbind only logs and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneNumCertifyActivity_ViewBinding implements Unbinder {

  private PhoneNumCertifyActivity target;

  private View getCodeClickView;
  private View certifyClickView;
  /**
   * The re-login button is bound for clicks only and has no activity field, so this is the only
   * reference kept to it.
   */
  private View reLoginClickView;

  public PhoneNumCertifyActivity_ViewBinding(PhoneNumCertifyActivity target) {
    // Searches from the decor view, so all ids must be inside this activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumCertifyActivity_ViewBinding(final PhoneNumCertifyActivity target, View source) {
    this.target = target;

    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneNumView'", ClearIconEditText.class);
    target.messageCodeView = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'messageCodeView'", EditText.class);
    View view;
    // The same view instance is looked up, cast into the activity's field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_message_code, "field 'getCodeView' and method 'onClick'");
    target.getCodeView = Utils.castView(view, R.id.tv_get_message_code, "field 'getCodeView'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.certifyOkView = Utils.findRequiredViewAsType(source, R.id.ll_container_certify_ok, "field 'certifyOkView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_certify, "field 'certifyButton' and method 'onClick'");
    target.certifyButton = Utils.castView(view, R.id.btn_certify, "field 'certifyButton'", Button.class);
    certifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.certifySuccessPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_certify_success_phone, "field 'certifySuccessPhoneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reLogin, "method 'onClick'");
    reLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumCertifyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before anything else means the clearing below runs at most once.
    this.target = null;

    target.phoneNumView = null;
    target.messageCodeView = null;
    target.getCodeView = null;
    target.certifyOkView = null;
    target.certifyButton = null;
    target.certifySuccessPhoneView = null;

    // Listeners are removed after the fields are cleared. Until this step the kept views still
    // hold listeners that reference the activity.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    certifyClickView.setOnClickListener(null);
    certifyClickView = null;
    reLoginClickView.setOnClickListener(null);
    reLoginClickView = null;
  }
}
