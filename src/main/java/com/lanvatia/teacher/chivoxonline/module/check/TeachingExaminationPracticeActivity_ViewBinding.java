/*
 * Binds TeachingExaminationPracticeActivity's views and clicks. The constructor looks up each
 * required view by id, assigns it to the activity's fields, and routes clicks on the login button,
 * eye icon and clear icon to onViewClick. It keeps its own references to those clickable views so
 * that unbind can detach their listeners. unbind clears both the activity's fields and the
 * listeners, and a second call only logs.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeachingExaminationPracticeActivity_ViewBinding implements Unbinder {
  private TeachingExaminationPracticeActivity target;

  private View viewBtnLogin;

  private View viewEye;

  private View viewInputClear;

  /**
   * Uses the window's decor view as the root, so every id is searched within the whole activity
   * layout.
   */
  public TeachingExaminationPracticeActivity_ViewBinding(TeachingExaminationPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeachingExaminationPracticeActivity_ViewBinding(final TeachingExaminationPracticeActivity target, View source) {
    this.target = target;
    // "Required" lookups are described with the field name, which identifies the view when an id
    // is absent from the layout.
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneNumberText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordText'", EditText.class);
    // The view is fetched once as a plain View, stored for unbind, cast for the field, and then
    // given the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    this.viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    this.viewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'ivInputClear' and method 'onViewClick'");
    target.ivInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'ivInputClear'", ImageView.class);
    this.viewInputClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so a repeated call takes
    // the logging branch instead of clearing again.
    TeachingExaminationPracticeActivity teachingExaminationPracticeActivity = this.target;
    if (teachingExaminationPracticeActivity != null) {
      this.target = null;
      teachingExaminationPracticeActivity.phoneNumberText = null;
      teachingExaminationPracticeActivity.passwordText = null;
      teachingExaminationPracticeActivity.btnLogin = null;
      teachingExaminationPracticeActivity.ivEye = null;
      teachingExaminationPracticeActivity.ivInputClear = null;
      // Listeners are removed before the view references are dropped, so the views no longer call
      // into the released activity.
      this.viewBtnLogin.setOnClickListener(null);
      this.viewBtnLogin = null;
      this.viewEye.setOnClickListener(null);
      this.viewEye = null;
      this.viewInputClear.setOnClickListener(null);
      this.viewInputClear = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
