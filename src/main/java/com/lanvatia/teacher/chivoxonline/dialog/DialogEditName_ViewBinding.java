/*
 * Connects a DialogEditName to its inflated layout. The constructor looks up each view by id,
 * stores it in the dialog's fields, and routes taps on the cancel and confirm buttons to
 * onViewClicked. unbind reverses this once: it nulls the fields and removes the two click
 * listeners held in view7f0a0890 and view7f0a0575.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogEditName_ViewBinding implements Unbinder {
  private DialogEditName target;

  private View view7f0a0890;

  private View view7f0a0575;

  public DialogEditName_ViewBinding(final DialogEditName target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", FocusVisibleCliearChineseEnglishEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", Button.class);
    // Kept here so unbind can detach this listener later; the typed copy lives on the dialog as
    // tvCancel.
    view7f0a0890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ret_confirm, "field 'retConfirm' and method 'onViewClicked'");
    target.retConfirm = Utils.castView(view, R.id.ret_confirm, "field 'retConfirm'", Button.class);
    view7f0a0575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogEditName target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second unbind takes the early return above instead of
    // touching views that are already null.
    this.target = null;

    target.tvTitle = null;
    target.et = null;
    target.tvCancel = null;
    target.retConfirm = null;

    view7f0a0890.setOnClickListener(null);
    view7f0a0890 = null;
    view7f0a0575.setOnClickListener(null);
    view7f0a0575 = null;
  }
}
