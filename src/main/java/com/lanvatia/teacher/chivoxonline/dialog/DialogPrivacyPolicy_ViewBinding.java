/*
 * Connects DialogPrivacyPolicy's annotated fields to views found in the inflated layout and routes
 * clicks on the agree button and the refuse text to its onViewClicked. The two clickable views are
 * also kept here so unbind can detach their listeners. unbind clears the target reference first,
 * so a second call only reports that the bindings are already cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogPrivacyPolicy_ViewBinding implements Unbinder {
  private DialogPrivacyPolicy target;

  private View view7f0a0098;

  private View view7f0a0998;

  public DialogPrivacyPolicy_ViewBinding(DialogPrivacyPolicy target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each clickable view is looked up once, cast into its field and then given a listener that
    // passes the clicked view on, so onViewClicked can tell the two apart by id.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    view7f0a0098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_use, "field 'tvNoUse' and method 'onViewClicked'");
    target.tvNoUse = Utils.castView(view, R.id.tv_no_use, "field 'tvNoUse'", TextView.class);
    view7f0a0998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DialogPrivacyPolicy target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else makes unbind one-shot, since a later call takes the
    // early return.
    this.target = null;

    target.tvTitle = null;
    target.btnAgree = null;
    target.tvNoUse = null;
    target.tvContent2 = null;
    target.clContent = null;
    target.sv = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the dialog.
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
    view7f0a0998.setOnClickListener(null);
    view7f0a0998 = null;
  }
}
