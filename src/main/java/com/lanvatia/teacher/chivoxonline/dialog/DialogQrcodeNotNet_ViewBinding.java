/*
 * Wires the iv_back view of DialogQrcodeNotNet to its onViewClicked and keeps that view only so
 * unbind can remove the listener; the dialog has no bound fields, and a second unbind just reports
 * that the bindings are already cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogQrcodeNotNet_ViewBinding implements Unbinder {
  private DialogQrcodeNotNet target;

  private View view7f0a02d9;

  public DialogQrcodeNotNet_ViewBinding(DialogQrcodeNotNet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a02d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogQrcodeNotNet target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    view7f0a02d9.setOnClickListener(null);
    view7f0a02d9 = null;
  }
}
