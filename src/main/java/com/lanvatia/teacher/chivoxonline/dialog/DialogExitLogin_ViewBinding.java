/*
 * Wires the tv_cancel and tv_login_out_pic views of a DialogExitLogin layout to its onViewClicked,
 * without storing any views on the dialog itself. The views are held here only so unbind can
 * remove their listeners. unbind nulls target first, so a repeated call only reports and returns.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogExitLogin_ViewBinding implements Unbinder {
  private DialogExitLogin target;

  private View view7f0a0890;

  private View view7f0a0967;

  public DialogExitLogin_ViewBinding(final DialogExitLogin target, View source) {
    this.target = target;

    View view;
    // Both views share one handler, so onViewClicked has to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f0a0890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out_pic, "method 'onViewClicked'");
    view7f0a0967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogExitLogin target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    view7f0a0890.setOnClickListener(null);
    view7f0a0890 = null;
    view7f0a0967.setOnClickListener(null);
    view7f0a0967 = null;
  }
}
