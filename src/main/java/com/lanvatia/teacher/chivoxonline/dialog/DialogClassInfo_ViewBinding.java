/*
 * Binds DialogClassInfo's four text views and forwards clicks on btn_i_kown to onViewClicked.
 * unbind clears those fields, removes the button listener and nulls target, so a second call only
 * reports and returns.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogClassInfo_ViewBinding implements Unbinder {
  private DialogClassInfo target;

  /**
   * The button is kept here so unbind can remove its listener; the dialog has no field for it.
   */
  private View btnIKownView;

  public DialogClassInfo_ViewBinding(final DialogClassInfo target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_student_num = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tv_student_num'", TextView.class);
    target.tv_vip_num = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'tv_vip_num'", TextView.class);
    target.tv_vip_title = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tv_vip_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_i_kown, "method 'onViewClicked'");
    btnIKownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogClassInfo target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, DialogClassInfo's text fields are null, so view code must not run after
    // onDestroyView.
    target.tvTitle = null;
    target.tv_student_num = null;
    target.tv_vip_num = null;
    target.tv_vip_title = null;

    btnIKownView.setOnClickListener(null);
    btnIKownView = null;
  }
}
