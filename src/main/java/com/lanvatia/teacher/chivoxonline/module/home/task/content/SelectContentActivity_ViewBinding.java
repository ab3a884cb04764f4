/*
 * Extends the base binding with the confirm button, the select-all row and its icon and label.
 * Both clickable views are kept so unbind can remove their listeners, and the base constructor
 * binds recyclerView and tvTime first.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectContentActivity_ViewBinding extends ContentActivity_ViewBinding {
  private SelectContentActivity target;

  private View bottomButtonView;

  private View llSelectView;

  public SelectContentActivity_ViewBinding(SelectContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectContentActivity_ViewBinding(final SelectContentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'bottomButton' and method 'onViewClicked'");
    target.bottomButton = Utils.castView(view, R.id.btn_bottom, "field 'bottomButton'", Button.class);
    bottomButtonView = view;
    // Forwards doClick's view to the onViewClicked(View) overload, the confirm handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onViewClicked'");
    target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    llSelectView = view;
    // Goes to the no-argument onViewClicked overload, the select-all toggle, not the confirm
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivRememberSelect = Utils.findRequiredViewAsType(source, R.id.iv_remember_select, "field 'ivRememberSelect'", ImageView.class);
    target.tvRememberSelect = Utils.findRequiredViewAsType(source, R.id.tv_remember_select, "field 'tvRememberSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectContentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields, so a repeated unbind logs and returns without touching them.
    this.target = null;

    target.bottomButton = null;
    target.ll_select = null;
    target.ivRememberSelect = null;
    target.tvRememberSelect = null;

    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
    llSelectView.setOnClickListener(null);
    llSelectView = null;

    // Called last so the base fields are cleared after this level's.
    super.unbind();
  }
}
