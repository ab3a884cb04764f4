/*
 * Binds the personal info activity's views from a root view into the activity's fields, and routes
 * clicks on eight of those views to the activity's single onViewClicked handler. The constructor
 * looks up each view by id and casts it to the field's type. For each clickable view it also keeps
 * the view in a private field and attaches a listener. unbind reverses this once: it clears the
 * activity's fields, then detaches and drops the eight kept listeners. unbind must follow
 * construction, because it dereferences those views without null checks.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalInfoActivity_ViewBinding implements Unbinder {

  /**
   * The activity that receives the bindings. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private PersonalInfoActivity target;

  /**
   * These views got click listeners and are kept only so unbind can detach them. Two of them, the
   * head picture and the WeChat title, have no activity field and exist only here.
   */
  private View avatarClickView;
  private View pwdTitleClickView;
  private View pwdClickView;
  private View pwdLocationClickView;
  private View logoutClickView;
  private View phoneTitleClickView;
  private View headPicClickView;
  private View wechatTitleClickView;

  /**
   * Uses the window's decor view as the search root, so every bound id must be inside the
   * activity's window hierarchy.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
    // The shared local holds each clickable view through lookup, cast and listener setup, so the
    // same instance is cast into the field and kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarClickView = view;
    // Every listener forwards to the same onViewClicked with the clicked view, so the activity
    // tells the eight sources apart only by the view it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.icArrowLocation = Utils.findRequiredViewAsType(source, R.id.ic_arrow_location, "field 'icArrowLocation'", ImageView.class);
    target.tvNameTitel = Utils.findRequiredViewAsType(source, R.id.tv_name_titel, "field 'tvNameTitel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAreaTitel = Utils.findRequiredViewAsType(source, R.id.tv_area_titel, "field 'tvAreaTitel'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvSchoolTitel = Utils.findRequiredViewAsType(source, R.id.tv_school_titel, "field 'tvSchoolTitel'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.ivDrive = Utils.findRequiredViewAsType(source, R.id.iv_drive, "field 'ivDrive'", ImageView.class);
    target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    target.tvIdTitel = Utils.findRequiredViewAsType(source, R.id.tv_id_titel, "field 'tvIdTitel'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_titel, "field 'tvPwdTitel' and method 'onViewClicked'");
    target.tvPwdTitel = Utils.castView(view, R.id.tv_pwd_titel, "field 'tvPwdTitel'", TextView.class);
    pwdTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd' and method 'onViewClicked'");
    target.tvPwd = Utils.castView(view, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    pwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_pwd_location, "field 'icPwdLocation' and method 'onViewClicked'");
    target.icPwdLocation = Utils.castView(view, R.id.ic_pwd_location, "field 'icPwdLocation'", ImageView.class);
    pwdLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout_account, "field 'tv_logout_account' and method 'onViewClicked'");
    target.tv_logout_account = Utils.castView(view, R.id.tv_logout_account, "field 'tv_logout_account'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.tv_wechat_tip = Utils.findRequiredViewAsType(source, R.id.tv_wechat_tip, "field 'tv_wechat_tip'", TextView.class);
    target.tv_phone_tip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tv_phone_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_titel, "field 'tv_phone_titel' and method 'onViewClicked'");
    target.tv_phone_titel = Utils.castView(view, R.id.tv_phone_titel, "field 'tv_phone_titel'", TextView.class);
    phoneTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.ic_phone_location = Utils.findRequiredViewAsType(source, R.id.ic_phone_location, "field 'ic_phone_location'", ImageView.class);
    // Only the handler is bound here. The head picture view goes into no activity field, so this
    // binding holds the only reference used to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_head_pic, "method 'onViewClicked'");
    headPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    // Like the head picture, the WeChat title is bound for clicks only and has no activity field.
    view = Utils.findRequiredView(source, R.id.tv_wechat_titel, "method 'onViewClicked'");
    wechatTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first means a second unbind call stops at
    // the null check with a log entry. It returns before it could reach click views that were
    // already set to null.
    PersonalInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing these fields releases the activity's references to its views. Only fields assigned
    // in the constructor appear here.
    target.tvBaseInfo = null;
    target.ivAvatar = null;
    target.icArrowLocation = null;
    target.tvNameTitel = null;
    target.tvName = null;
    target.tvAreaTitel = null;
    target.tvArea = null;
    target.tvSchoolTitel = null;
    target.tvSchool = null;
    target.ivDrive = null;
    target.tvMoreInfo = null;
    target.tvIdTitel = null;
    target.tvId = null;
    target.tvPwdTitel = null;
    target.tvPwd = null;
    target.icPwdLocation = null;
    target.tv_logout_account = null;
    target.tv_wechat_tip = null;
    target.tv_phone_tip = null;
    target.tv_phone_titel = null;
    target.ic_phone_location = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from the
    // view. The kept view reference is then released.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    pwdTitleClickView.setOnClickListener(null);
    pwdTitleClickView = null;
    pwdClickView.setOnClickListener(null);
    pwdClickView = null;
    pwdLocationClickView.setOnClickListener(null);
    pwdLocationClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    phoneTitleClickView.setOnClickListener(null);
    phoneTitleClickView = null;
    headPicClickView.setOnClickListener(null);
    headPicClickView = null;
    wechatTitleClickView.setOnClickListener(null);
    wechatTitleClickView = null;
  }
}
