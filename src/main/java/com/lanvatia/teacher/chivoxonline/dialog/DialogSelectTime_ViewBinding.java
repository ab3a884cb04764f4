/*
 * Connects DialogSelectTime's five view fields to its layout and routes the cancel and confirm
 * clicks to onViewClicked. The two-argument constructor does the work. The one-argument form
 * searches the dialog's window decor view, while ButterKnife.bind(this, view) in onCreate passes
 * the inflated view. The two button views are also kept in fields so that unbind can detach their
 * click listeners after clearing the target's fields. A second unbind only logs "Bindings already
 * cleared." and returns.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.PickTimeView;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogSelectTime_ViewBinding implements Unbinder {
  private DialogSelectTime target;

  private View tvCancelView;

  private View tvConfirmView;

  public DialogSelectTime_ViewBinding(DialogSelectTime target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogSelectTime_ViewBinding(final DialogSelectTime target, View source) {
    this.target = target;

    target.ivTitleLine = Utils.findRequiredViewAsType(source, R.id.iv_title_line, "field 'ivTitleLine'", ImageView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.pickTime = Utils.findRequiredViewAsType(source, R.id.pickTime, "field 'pickTime'", PickTimeView.class);
    View view;
    // The button is looked up as a plain View for the click listener and then typed as TextView
    // for the field, so one lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Both buttons call the same method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.findRequiredViewAsType(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
  }

  @Override
  public void unbind() {
    DialogSelectTime target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivTitleLine = null;
    target.tvYear = null;
    target.pickTime = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Detaching the listeners stops the views from calling into the dialog once it is unbound; the
    // view references are dropped afterwards.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
