/*
 * Connects MeFragment's view fields and its click handler to the views of an inflated layout. The
 * constructor finds each view by resource id under source. Where the fragment has a typed field,
 * it casts the view into it. For each clickable view it attaches a ViewClickListener that forwards
 * to target.onViewClicked and keeps the view in a private field. unbind undoes all of this: it
 * clears the fragment's fields, detaches every listener and drops the kept views. It is meant to
 * run once after the constructor; a second call only logs an error.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.OverScrollView;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MeFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener, including views the
   * fragment holds no field for, such as the avatar container or the exit-login text.
   */
  private View tvVersionView;

  private View tvGoUpdataView;

  private View viewCollectView;

  private View ivScanPicCollectView;

  private View ivAvatarContainerView;

  private View tvExitLoginView;

  private View tvPermissionView;

  private View tvClassmateView;

  private View ivScanPicView;

  private View tvMsgView;

  private View tvHelpView;

  private View tvAboutMeView;

  private View tvEyeshieldView;

  private View tvServiceOnlineView;

  /**
   * source is the root view that every lookup searches; each description string names the fragment
   * field and/or method that the lookup serves.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup feeds two places: the cast result goes to the fragment's tvVersion field, and the
    // same view goes to tvVersionView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    // Every listener calls the single onViewClicked, so the fragment has to tell which view was
    // tapped from the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_updata, "field 'tvGoUpdata' and method 'onViewClicked'");
    target.tvGoUpdata = Utils.castView(view, R.id.tv_go_updata, "field 'tvGoUpdata'", TextView.class);
    tvGoUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are assigned as typed fields with no listener, so unbind only has to null
    // them on the fragment.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarView'", ImageView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", OverScrollView.class);
    view = Utils.findRequiredView(source, R.id.view_collect, "field 'viewCollect' and method 'onViewClicked'");
    target.viewCollect = Utils.castView(view, R.id.view_collect, "field 'viewCollect'", ImageView.class);
    viewCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatarCollect = Utils.findRequiredViewAsType(source, R.id.iv_avatar_collect, "field 'ivAvatarCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_pic_collect, "field 'ivScanPicCollect' and method 'onViewClicked'");
    target.ivScanPicCollect = Utils.castView(view, R.id.iv_scan_pic_collect, "field 'ivScanPicCollect'", ImageView.class);
    ivScanPicCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserNameCollect = Utils.findRequiredViewAsType(source, R.id.tv_user_name_collect, "field 'tvUserNameCollect'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    // Both tip groups are stored as plain View with no cast, since the fragment's fields take any
    // view type.
    target.hasMsgGroupView = Utils.findRequiredView(source, R.id.msg_tip_group, "field 'hasMsgGroupView'");
    target.hasServiceMsgGroupView = Utils.findRequiredView(source, R.id.service_msg_tip_group, "field 'hasServiceMsgGroupView'");
    target.ivArrowRightWhiteCollect = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_white_collect, "field 'ivArrowRightWhiteCollect'", ImageView.class);
    target.toggleNet = Utils.findRequiredViewAsType(source, R.id.tb_filter, "field 'toggleNet'", ToggleButton.class);
    // From here on, views are click-only: the description names just the method, and the view is
    // stored only in this binding, never on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_avatar_container, "method 'onViewClicked'");
    ivAvatarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onViewClicked'");
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'onViewClicked'");
    tvPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classmate, "method 'onViewClicked'");
    tvClassmateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_pic, "method 'onViewClicked'");
    ivScanPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg, "method 'onViewClicked'");
    tvMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_me, "method 'onViewClicked'");
    tvAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eyeshield, "method 'onViewClicked'");
    tvEyeshieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_online, "method 'onViewClicked'");
    tvServiceOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first while the fragment's fields can still be
    // reached through the local.
    MeFragment target = this.target;
    // On a second call the kept views are already null, so returning here avoids calling
    // setOnClickListener on null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views of a layout that is going
    // away.
    target.tvVersion = null;
    target.tvGoUpdata = null;
    target.avatarView = null;
    target.sv = null;
    target.viewCollect = null;
    target.ivAvatarCollect = null;
    target.ivScanPicCollect = null;
    target.tvUserNameCollect = null;
    target.tvUserName = null;
    target.tvSchool = null;
    target.hasMsgGroupView = null;
    target.hasServiceMsgGroupView = null;
    target.ivArrowRightWhiteCollect = null;
    target.toggleNet = null;

    // The listener is removed before the reference is dropped, so the view can no longer call back
    // into the fragment.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvGoUpdataView.setOnClickListener(null);
    tvGoUpdataView = null;
    viewCollectView.setOnClickListener(null);
    viewCollectView = null;
    ivScanPicCollectView.setOnClickListener(null);
    ivScanPicCollectView = null;
    ivAvatarContainerView.setOnClickListener(null);
    ivAvatarContainerView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
    tvPermissionView.setOnClickListener(null);
    tvPermissionView = null;
    tvClassmateView.setOnClickListener(null);
    tvClassmateView = null;
    ivScanPicView.setOnClickListener(null);
    ivScanPicView = null;
    tvMsgView.setOnClickListener(null);
    tvMsgView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvAboutMeView.setOnClickListener(null);
    tvAboutMeView = null;
    tvEyeshieldView.setOnClickListener(null);
    tvEyeshieldView = null;
    tvServiceOnlineView.setOnClickListener(null);
    tvServiceOnlineView = null;
  }
}
