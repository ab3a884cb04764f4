/*
 * Extends the base binding with the save button, whose click is sent to onViewClicked, and the
 * select row. The base constructor runs first, so recyclerView and tvTime are bound before these
 * fields.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditContentActivity_ViewBinding extends ContentActivity_ViewBinding {
  /**
   * Separate from the base class's private target; each level checks and clears its own.
   */
  private EditContentActivity target;

  /**
   * Kept so unbind can detach the click listener after bottomButton has been nulled.
   */
  private View bottomButtonView;

  public EditContentActivity_ViewBinding(EditContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditContentActivity_ViewBinding(final EditContentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'bottomButton' and method 'onViewClicked'");
    target.bottomButton = Utils.castView(view, R.id.btn_bottom, "field 'bottomButton'", Button.class);
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditContentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bottomButton = null;
    target.ll_select = null;

    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;

    // Called last so the base fields are cleared after this level's; a repeated unbind logs here
    // and returns before reaching super.
    super.unbind();
  }
}
