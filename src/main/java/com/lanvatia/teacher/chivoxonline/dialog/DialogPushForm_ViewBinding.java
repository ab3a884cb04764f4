/*
 * Binds DialogPushForm to its layout: it fills clContent and checkBoxView and wires the views with
 * ids go_open, tv_no_hint, iv_close and go_close to the one onViewClicked method, which receives
 * the clicked view each time. Those four views have no fields in the dialog, so they are kept here
 * only so their listeners can be removed in unbind. Calling unbind a second time reports that the
 * bindings are already cleared and changes nothing.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogPushForm_ViewBinding implements Unbinder {
  private DialogPushForm target;

  private View view7f0a0256;

  private View view7f0a0997;

  private View view7f0a02f8;

  private View view7f0a0255;

  public DialogPushForm_ViewBinding(DialogPushForm target, View source) {
    this.target = target;

    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.checkBoxView = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'checkBoxView'", ImageView.class);
    View view;
    // The description names only the method because this view is used for its click alone and is
    // not stored on the target.
    view = Utils.findRequiredView(source, R.id.go_open, "method 'onViewClicked'");
    view7f0a0256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_hint, "method 'onViewClicked'");
    view7f0a0997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f0a02f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_close, "method 'onViewClicked'");
    view7f0a0255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogPushForm target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is dropped first, so a repeat call ends in the early return rather than calling
    // setOnClickListener on the already cleared view fields.
    this.target = null;

    target.clContent = null;
    target.checkBoxView = null;

    // Each listener is removed before its reference is cleared, so the views stop calling into the
    // dialog even if they outlive it.
    view7f0a0256.setOnClickListener(null);
    view7f0a0256 = null;
    view7f0a0997.setOnClickListener(null);
    view7f0a0997 = null;
    view7f0a02f8.setOnClickListener(null);
    view7f0a02f8 = null;
    view7f0a0255.setOnClickListener(null);
    view7f0a0255 = null;
  }
}
