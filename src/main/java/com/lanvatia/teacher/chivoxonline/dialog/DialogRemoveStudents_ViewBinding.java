/*
 * Fills the four bound fields of DialogRemoveStudents, tvTitle, rv, cl and ll, from a given view
 * or, through the second constructor, from the dialog window's decor view. No click listeners are
 * set, so unbind only clears the target and the fields, and a second call reports that the
 * bindings are already cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class DialogRemoveStudents_ViewBinding implements Unbinder {
  private DialogRemoveStudents target;

  public DialogRemoveStudents_ViewBinding(DialogRemoveStudents target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  /**
   * Looks the views up in the window's decor view, so the content must already be set on the
   * dialog when this runs.
   */
  public DialogRemoveStudents_ViewBinding(DialogRemoveStudents target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    DialogRemoveStudents target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.cl = null;
    target.ll = null;
  }
}
