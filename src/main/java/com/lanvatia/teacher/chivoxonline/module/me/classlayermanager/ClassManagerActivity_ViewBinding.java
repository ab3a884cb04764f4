/*
 * Connects a ClassManagerActivity to the views in its layout and sends taps on six of them to the
 * activity's single onClick(View) method. The constructor looks up each view by resource id,
 * stores it in the matching activity field and, for clickable ones, also keeps it in a private
 * field here. unbind() later uses those private fields to remove the listeners and clears every
 * activity field. Each instance binds one activity once, and unbind() must come after the
 * constructor.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClassManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind(), which is how a second unbind() call
   * is detected.
   */
  private ClassManagerActivity target;

  /**
   * Each of these six fields holds a view that got a click listener, so unbind() can remove that
   * listener even after the activity's own field has been cleared.
   */
  private View viewIvTipClose;

  private View viewRemoveStudent;

  private View viewToggleJoint;

  private View viewResetPwd;

  private View viewMakeOver;

  private View viewLlBottom;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window.
   */
  public ClassManagerActivity_ViewBinding(ClassManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Three kinds of lookup are used: a required view that is cast to a field type and gets a
   * listener, a required view that is stored as a plain View and gets a listener, and an optional
   * view stored by type with no listener. The quoted strings name the field and method being
   * bound; they are passed along with each lookup.
   */
  public ClassManagerActivity_ViewBinding(final ClassManagerActivity target, View source) {
    this.target = target;

    View view;
    // The anonymous listeners capture the final target, so they keep the activity reachable until
    // unbind() detaches them.
    view = Utils.findRequiredView(source, R.id.iv_tip_close, "field 'ivTipClose' and method 'onClick'");
    target.ivTipClose = Utils.castView(view, R.id.iv_tip_close, "field 'ivTipClose'", ImageView.class);
    viewIvTipClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are only stored; taps on them are not routed here.
    target.clTip = Utils.findOptionalViewAsType(source, R.id.cl_tip, "field 'clTip'", ConstraintLayout.class);
    target.tvClass = Utils.findOptionalViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvClassCode = Utils.findOptionalViewAsType(source, R.id.tv_class_code, "field 'tvClassCode'", TextView.class);
    target.tvClassCodeTip = Utils.findOptionalViewAsType(source, R.id.tv_class_code_tip, "field 'tvClassCodeTip'", TextView.class);
    // removeStudent, resetPwd and makeOver are kept as plain View, so no cast is made for them.
    view = Utils.findRequiredView(source, R.id.remove_student, "field 'removeStudent' and method 'onClick'");
    target.removeStudent = view;
    viewRemoveStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_joint, "field 'toggleJoint' and method 'onClick'");
    target.toggleJoint = Utils.castView(view, R.id.toggle_joint, "field 'toggleJoint'", ToggleButton.class);
    viewToggleJoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_reset_pwd is a separate id from reset_pwd below: the text view is only stored, while
    // reset_pwd is the clickable one.
    target.tv_reset_pwd = Utils.findOptionalViewAsType(source, R.id.tv_reset_pwd, "field 'tv_reset_pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_pwd, "field 'resetPwd' and method 'onClick'");
    target.resetPwd = view;
    viewResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_over, "field 'makeOver' and method 'onClick'");
    target.makeOver = view;
    viewMakeOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    viewLlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the rest of the method can
    // still write to the activity.
    ClassManagerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first makes any later unbind() call report and return instead of touching null
    // listener fields.
    this.target = null;

    target.ivTipClose = null;
    target.clTip = null;
    target.tvClass = null;
    target.tvClassCode = null;
    target.tvClassCodeTip = null;
    target.removeStudent = null;
    target.toggleJoint = null;
    target.tv_reset_pwd = null;
    target.resetPwd = null;
    target.makeOver = null;
    target.llBottom = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // listener, and through it the activity.
    viewIvTipClose.setOnClickListener(null);
    viewIvTipClose = null;
    viewRemoveStudent.setOnClickListener(null);
    viewRemoveStudent = null;
    viewToggleJoint.setOnClickListener(null);
    viewToggleJoint = null;
    viewResetPwd.setOnClickListener(null);
    viewResetPwd = null;
    viewMakeOver.setOnClickListener(null);
    viewMakeOver = null;
    viewLlBottom.setOnClickListener(null);
    viewLlBottom = null;
  }
}
