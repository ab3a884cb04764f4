/*
 * Binds a DialogInviteParentToJoin to its views. Two text views are looked up and stored on the
 * dialog, and five clickable views, cancel plus four share rows, are wired to its onClick. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind acts once;
 * later calls only report.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogInviteParentToJoin_ViewBinding implements Unbinder {
  private DialogInviteParentToJoin target;

  private View view7f0a0890;

  private View view7f0a04a8;

  private View view7f0a0483;

  private View view7f0a0450;

  private View view7f0a044d;

  /**
   * Uses the window's decor view as the search root, so all the ids must already be in the
   * window's content.
   */
  public DialogInviteParentToJoin_ViewBinding(DialogInviteParentToJoin target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife.bind in the dialog passes the inflated layout here before setContentView, so the
   * lookups search that layout directly.
   */
  public DialogInviteParentToJoin_ViewBinding(final DialogInviteParentToJoin target,
      View source) {
    this.target = target;

    View view;
    target.tvClassCode = Utils.findRequiredViewAsType(source, R.id.tv_class_code, "field 'tvClassCode'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Cancel is bound to the same onClick as the share rows; onClick separates them by id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f0a0890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_area, "method 'onClick'");
    view7f0a04a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_area, "method 'onClick'");
    view7f0a0483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dingding_area, "method 'onClick'");
    view7f0a0450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy_link, "method 'onClick'");
    view7f0a044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogInviteParentToJoin target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the early return above catches a repeated unbind.
    this.target = null;

    target.tvClassCode = null;
    target.tvTip = null;

    // Removing the listeners drops the anonymous classes' reference to target.
    view7f0a0890.setOnClickListener(null);
    view7f0a0890 = null;
    view7f0a04a8.setOnClickListener(null);
    view7f0a04a8 = null;
    view7f0a0483.setOnClickListener(null);
    view7f0a0483 = null;
    view7f0a0450.setOnClickListener(null);
    view7f0a0450 = null;
    view7f0a044d.setOnClickListener(null);
    view7f0a044d = null;
  }
}
