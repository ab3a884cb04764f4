/*
 * Connects the views of a StudentInfoActivity layout to that activity's fields and sets up click
 * handling, then undoes both on unbind. The constructor looks up each id under a root view and
 * stores the cast view in the target's field. For five views it also installs a debouncing
 * listener that forwards to target.onClick. Those five views are kept here so unbind can detach
 * their listeners after nulling the target's fields.
 */
package com.lanvatia.teacher.chivoxonline.module.me.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private StudentInfoActivity target;

  /**
   * Views that got a click listener, held only so unbind can clear it; each is assigned in the
   * constructor and nulled in unbind.
   */
  private View tvNameClickView;

  private View retModeClickView;

  private View retExerciseClickView;

  private View ivClickVipClickView;

  /**
   * The back button has no field in the activity, so this reference is the only handle unbind has
   * on it.
   */
  private View ivBackClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must be found somewhere in
   * the activity's whole window hierarchy.
   */
  public StudentInfoActivity_ViewBinding(StudentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentInfoActivity_ViewBinding(final StudentInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view is not of the requested
    // class; the quoted text names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivIsvip = Utils.findRequiredViewAsType(source, R.id.iv_isvip, "field 'ivIsvip'", ImageView.class);
    // A view that is both a field and clickable is found once; the same reference is cast into the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    // The debouncing listener suppresses clicks arriving in quick succession, then passes the
    // clicked view to the activity's single shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.stuid_text = Utils.findRequiredViewAsType(source, R.id.stuid_text, "field 'stuid_text'", TextView.class);
    target.ivVipArrow = Utils.findRequiredViewAsType(source, R.id.iv_vip_arrow, "field 'ivVipArrow'", ImageView.class);
    target.tvVipRecord = Utils.findRequiredViewAsType(source, R.id.tv_vip_record, "field 'tvVipRecord'", TextView.class);
    target.tvVipData = Utils.findRequiredViewAsType(source, R.id.tv_vip_data, "field 'tvVipData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ret_mode, "field 'retMode' and method 'onClick'");
    target.retMode = Utils.castView(view, R.id.ret_mode, "field 'retMode'", RadiusTextView.class);
    retModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ret_exercise, "field 'retExercise' and method 'onClick'");
    target.retExercise = Utils.castView(view, R.id.ret_exercise, "field 'retExercise'", RadiusTextView.class);
    retExerciseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_click_vip, "field 'iv_click_vip' and method 'onClick'");
    target.iv_click_vip = Utils.castView(view, R.id.iv_click_vip, "field 'iv_click_vip'", ImageView.class);
    ivClickVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vipTitle = Utils.findRequiredViewAsType(source, R.id.vip_tile, "field 'vipTitle'", TextView.class);
    // Bound only for its click; no field of the target is set for this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudentInfoActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call always ends here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After unbind the activity no longer refers to these views, and reading the fields yields
    // null.
    target.tvTitle = null;
    target.ivAvatar = null;
    target.ivIsvip = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.tvGroup = null;
    target.stuid_text = null;
    target.ivVipArrow = null;
    target.tvVipRecord = null;
    target.tvVipData = null;
    target.retMode = null;
    target.retExercise = null;
    target.iv_click_vip = null;
    target.vipTitle = null;

    // Each anonymous listener holds the final target, so removing it drops the view's reference
    // back to the activity.
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    retModeClickView.setOnClickListener(null);
    retModeClickView = null;
    retExerciseClickView.setOnClickListener(null);
    retExerciseClickView = null;
    ivClickVipClickView.setOnClickListener(null);
    ivClickVipClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
