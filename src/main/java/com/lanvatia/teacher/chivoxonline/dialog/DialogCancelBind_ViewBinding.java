/*
 * Attaches DialogCancelBind's two click handlers, for confirm and cancel, both forwarding to
 * onViewClicked; no view fields are bound. unbind detaches both listeners and nulls the kept
 * views, and a second call only reports that the bindings are already cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogCancelBind_ViewBinding implements Unbinder {
  private DialogCancelBind target;

  private View tvCancelView;
  private View tvDisbindView;

  public DialogCancelBind_ViewBinding(final DialogCancelBind target, View source) {
    this.target = target;

    View view;
    // Only the listener is bound; the view is kept solely so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disbind, "method 'onViewClicked'");
    tvDisbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before detaching makes any later call stop at the guard.
    DialogCancelBind target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDisbindView.setOnClickListener(null);
    tvDisbindView = null;
  }
}
