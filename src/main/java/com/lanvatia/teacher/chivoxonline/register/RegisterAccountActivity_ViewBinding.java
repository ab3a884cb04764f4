/*
 * Attaches a RegisterAccountActivity to its layout. The constructor looks up each view by resource
 * id through ViewFinder and stores it in the activity's fields, cast where a type is given. The
 * clicks of eight of those views all go to the activity's single onViewClicked handler. The eight
 * clickable views are also kept in this object's own fields, because unbind still needs them to
 * detach the listeners after it has nulled the activity's fields. unbind is meant to be called
 * once; a second call only logs and returns.
 */
package com.lanvatia.teacher.chivoxonline.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.lanvatia.teacher.chivoxonline.widget.ContentWithSpaceEditText;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private RegisterAccountActivity target;

  /**
   * Raw references to the eight clickable views, kept apart from the activity's fields because
   * unbind clears those first and still needs these to remove the click listeners.
   */
  private View tvLocationView;
  private View icArrowLocationView;
  private View tvTimeView;
  private View icArrowTimeView;
  private View callPhoneView;
  private View rrlView;
  private View tvTeacherView;
  private View tvStudentView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set before this runs.
   */
  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view: every id below is looked up under source. The text argument names
   * the field, and the method for clickable views, and is passed to ViewFinder with the id.
   */
  public RegisterAccountActivity_ViewBinding(final RegisterAccountActivity target, View source) {
    this.target = target;

    target.ivTitelBg = Utils.findRequiredViewAsType(source, R.id.iv_titel_bg, "field 'ivTitelBg'", ImageView.class);
    target.ivRegisterPic = Utils.findRequiredViewAsType(source, R.id.iv_register_pic, "field 'ivRegisterPic'", ImageView.class);
    target.tvFollowingInformation = Utils.findRequiredViewAsType(source, R.id.tv_following_information, "field 'tvFollowingInformation'", TextView.class);
    // Clickable views are first found as a plain View and then cast for the field, so one instance
    // serves both the typed field and the listener.
    View viewLocalization = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(viewLocalization, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = viewLocalization;
    // Each listener captures the final target, so the view keeps the activity reachable until
    // unbind removes the listener.
    viewLocalization.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The location arrow shares onViewClicked with the location text; the handler receives the
    // clicked view and must tell the two apart by it.
    View viewArrowLocation = Utils.findRequiredView(source, R.id.ic_arrow_location, "field 'icArrowLocation' and method 'onViewClicked'");
    target.icArrowLocation = Utils.castView(viewArrowLocation, R.id.ic_arrow_location, "field 'icArrowLocation'", ImageView.class);
    icArrowLocationView = viewArrowLocation;
    viewArrowLocation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Divider views are stored as plain View, since no cast type is given.
    target.dividerLocation = Utils.findRequiredView(source, R.id.divider_location, "field 'dividerLocation'");
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", FocusVisibleCliearChineseEnglishEditText.class);
    target.dividerSchool = Utils.findRequiredView(source, R.id.divider_school, "field 'dividerSchool'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", FocusVisibleCliearChineseEnglishEditText.class);
    target.dividerName = Utils.findRequiredView(source, R.id.divider_name, "field 'dividerName'");
    // Unlike the other inputs, the phone field is bound as ContentWithSpaceEditText, so the view
    // under this id must be of that type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ContentWithSpaceEditText.class);
    target.dividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'dividerPhone'");
    View viewTime = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(viewTime, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = viewTime;
    viewTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View viewArrowTime = Utils.findRequiredView(source, R.id.ic_arrow_time, "field 'icArrowTime' and method 'onViewClicked'");
    target.icArrowTime = Utils.castView(viewArrowTime, R.id.ic_arrow_time, "field 'icArrowTime'", ImageView.class);
    icArrowTimeView = viewArrowTime;
    viewArrowTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerTime = Utils.findRequiredView(source, R.id.divider_time, "field 'dividerTime'");
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", FocusVisibleCliearChineseEnglishEditText.class);
    target.remarkPhone = Utils.findRequiredView(source, R.id.remark_phone, "field 'remarkPhone'");
    target.ivGreenPhone = Utils.findRequiredViewAsType(source, R.id.iv_green_phone, "field 'ivGreenPhone'", ImageView.class);
    View viewCallPhone = Utils.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onViewClicked'");
    target.callPhone = Utils.castView(viewCallPhone, R.id.call_phone, "field 'callPhone'", LinearLayout.class);
    callPhoneView = viewCallPhone;
    viewCallPhone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    // Only rrl reacts to clicks here; tvBind and pb are bound without listeners.
    View viewBind = Utils.findRequiredView(source, R.id.rrl, "field 'rrl' and method 'onViewClicked'");
    target.rrl = Utils.castView(viewBind, R.id.rrl, "field 'rrl'", RadiusRelativeLayout.class);
    rrlView = viewBind;
    viewBind.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_teacher and tv_student keep their underscore field names, matching the fields on the
    // activity.
    View viewTeacher = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher' and method 'onViewClicked'");
    target.tv_teacher = Utils.castView(viewTeacher, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
    tvTeacherView = viewTeacher;
    viewTeacher.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View viewStudent = Utils.findRequiredView(source, R.id.tv_student, "field 'tv_student' and method 'onViewClicked'");
    target.tv_student = Utils.castView(viewStudent, R.id.tv_student, "field 'tv_student'", TextView.class);
    tvStudentView = viewStudent;
    viewStudent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears this.target before anything else, so a second call
    // finds null and only logs.
    RegisterAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every view field on the activity so it no longer holds on to the layout.
    target.ivTitelBg = null;
    target.ivRegisterPic = null;
    target.tvFollowingInformation = null;
    target.tvLocation = null;
    target.icArrowLocation = null;
    target.dividerLocation = null;
    target.etSchool = null;
    target.dividerSchool = null;
    target.etName = null;
    target.dividerName = null;
    target.etPhone = null;
    target.dividerPhone = null;
    target.tvTime = null;
    target.icArrowTime = null;
    target.dividerTime = null;
    target.etRemark = null;
    target.remarkPhone = null;
    target.ivGreenPhone = null;
    target.callPhone = null;
    target.pb = null;
    target.tvBind = null;
    target.rrl = null;
    target.tv_teacher = null;
    target.tv_student = null;

    // Removing each listener drops the view's reference to the anonymous class that holds target.
    // These fields are non-null here because the constructor set all eight.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    icArrowLocationView.setOnClickListener(null);
    icArrowLocationView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    icArrowTimeView.setOnClickListener(null);
    icArrowTimeView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    rrlView.setOnClickListener(null);
    rrlView = null;
    tvTeacherView.setOnClickListener(null);
    tvTeacherView = null;
    tvStudentView.setOnClickListener(null);
    tvStudentView = null;
  }
}
