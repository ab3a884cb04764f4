/*
 * Binds a DialogInviteParentsOrMembers to its layout. It stores the cl constraint layout on the
 * dialog and routes taps on join_class, bind_student and tv_cancel to the dialog's onClick. The
 * three views are held in fields only so unbind can remove their listeners. unbind nulls target
 * first, so a second call only reports and returns.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogInviteParentsOrMembers_ViewBinding implements Unbinder {
  private DialogInviteParentsOrMembers target;

  private View view7f0a03f0;

  private View view7f0a007d;

  private View view7f0a0890;

  public DialogInviteParentsOrMembers_ViewBinding(DialogInviteParentsOrMembers target) {
    // Searches from the window's decor view instead of from an inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public DialogInviteParentsOrMembers_ViewBinding(final DialogInviteParentsOrMembers target,
      View source) {
    this.target = target;

    View view;
    // cl must be present as a ConstraintLayout, since applyMaxHeight uses it without a check.
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.join_class, "method 'onClick'");
    view7f0a03f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_student, "method 'onClick'");
    view7f0a007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f0a0890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogInviteParentsOrMembers target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cl = null;

    view7f0a03f0.setOnClickListener(null);
    view7f0a03f0 = null;
    view7f0a007d.setOnClickListener(null);
    view7f0a007d = null;
    // Clearing the listeners releases the anonymous classes that captured target.
    view7f0a0890.setOnClickListener(null);
    view7f0a0890 = null;
  }
}
