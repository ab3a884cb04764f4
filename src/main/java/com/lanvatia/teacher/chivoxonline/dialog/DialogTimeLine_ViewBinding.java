/*
 * Connects DialogTimeLine's annotated fields and its close click to views in the inflated layout,
 * and undoes that on unbind. Each id is looked up with ViewFinder's required lookups. unbind
 * clears the fields and the close listener once; a second call only reports that the bindings are
 * already cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogTimeLine_ViewBinding implements Unbinder {
  private DialogTimeLine target;

  /**
   * Kept only so unbind can remove the click listener set here.
   */
  private View ivCloseView;

  @UiThread
  public DialogTimeLine_ViewBinding(DialogTimeLine target, View source) {
    this.target = target;

    target.tv_foucs = Utils.findRequiredViewAsType(source, R.id.tv_foucs, "field 'tv_foucs'", TextView.class);
    target.tv_interrupt = Utils.findRequiredViewAsType(source, R.id.tv_interrupt, "field 'tv_interrupt'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTimeLine target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind takes the early return above.
    this.target = null;

    target.tv_foucs = null;
    target.tv_interrupt = null;
    target.rv = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
