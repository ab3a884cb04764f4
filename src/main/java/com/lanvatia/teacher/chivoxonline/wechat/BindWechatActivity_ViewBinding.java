/*
 * Connects BindWechatActivity's annotated fields to views found by id under a root view and sends
 * clicks on five views to onViewClicked. The constructor does all the lookups and listener setup;
 * unbind undoes it, nulling the activity's view fields and removing each listener. The click views
 * are kept in private fields so unbind can reach them later.
 */
package com.lanvatia.teacher.chivoxonline.wechat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleClearEnglishSymbolsEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindWechatActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already gone.
   */
  private BindWechatActivity target;

  /**
   * Kept only so unbind can detach their listeners. btn_cancel has no field in the activity and
   * exists only here.
   */
  private View ivInputIdClearView;

  private View ivInputClearView;

  private View btnLoginView;

  private View ivEyeView;

  private View btnCancelView;

  public BindWechatActivity_ViewBinding(BindWechatActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BindWechatActivity_ViewBinding(final BindWechatActivity target, View source) {
    this.target = target;

    // The text argument names the field and is the only part of the call that differs per lookup.
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", FocusVisibleClearEnglishSymbolsEditText.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the text names both.
    view = Utils.findRequiredView(source, R.id.iv_input_id_clear, "field 'ivInputIdClear' and method 'onViewClicked'");
    target.ivInputIdClear = Utils.castView(view, R.id.iv_input_id_clear, "field 'ivInputIdClear'", ImageView.class);
    ivInputIdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked, which tells the views apart by getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_clear, "field 'ivInputClear' and method 'onViewClicked'");
    target.ivInputClear = Utils.castView(view, R.id.iv_input_clear, "field 'ivInputClear'", ImageView.class);
    ivInputClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_bind, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", FocusVisibleClearEnglishSymbolsEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // Only a listener is attached here; the activity has no field for this view, so nothing is
    // assigned to target.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    BindWechatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means a second unbind hits the guard above and only logs.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.etId = null;
    target.ivInputIdClear = null;
    target.ivInputClear = null;
    target.btnLogin = null;
    target.etPsw = null;
    target.ivEye = null;
    target.iv_avatar = null;

    // The anonymous listeners hold target, so detaching them releases the activity from these
    // views.
    ivInputIdClearView.setOnClickListener(null);
    ivInputIdClearView = null;
    ivInputClearView.setOnClickListener(null);
    ivInputClearView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
