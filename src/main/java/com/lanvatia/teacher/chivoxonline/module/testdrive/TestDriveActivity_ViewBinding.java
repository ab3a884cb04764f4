/*
 * Wires a TestDriveActivity to its layout: the constructor looks up every required view by id,
 * casts it and stores it in the activity's fields. It also attaches click listeners to three
 * views, and all three call the activity's onViewClicked. Lookups start from the view passed in,
 * which defaults to the window's decor view, so the activity's content must already be set. unbind
 * undoes all of this in one pass: it nulls the activity's fields and detaches the listeners. Until
 * then the binding holds the target and the three clickable views.
 */
package com.lanvatia.teacher.chivoxonline.module.testdrive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.squareprogressbar.SquareProgressBar;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestDriveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; null here is what marks the binding
   * as already released.
   */
  private TestDriveActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own tvClick field is
   * cleared separately.
   */
  private View tvClickView;

  private View tvRetryClickView;

  /**
   * The close icon of the try tip has no field in the activity, so this reference is the only
   * handle kept on it for removing its listener.
   */
  private View ivCloseTryDoTipView;

  public TestDriveActivity_ViewBinding(TestDriveActivity _target) {
    // Binds against the whole window, so this must run after the activity's content view is set,
    // or the required lookups find nothing.
    this(_target, _target.getWindow().getDecorView());
  }

  public TestDriveActivity_ViewBinding(final TestDriveActivity _target, View view) {
    this.target = _target;

    // Each lookup is required: the string names the field for the failure message, and the class
    // argument casts the found view to the field's type.
    _target.rv_content = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    _target.sprogressbar1 = Utils.findRequiredViewAsType(view, R.id.sprogressbar1, "field 'sprogressbar1'", SquareProgressBar.class);
    _target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    _target.llHeader = Utils.findRequiredViewAsType(view, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    _target.tvYellowBlock = Utils.findRequiredViewAsType(view, R.id.tv_yellow_block, "field 'tvYellowBlock'", TextView.class);
    _target.llTitle1 = Utils.findRequiredViewAsType(view, R.id.ll_title1, "field 'llTitle1'", ConstraintLayout.class);
    _target.llPart1 = Utils.findRequiredViewAsType(view, R.id.ll_part1, "field 'llPart1'", LinearLayout.class);
    // devider is fetched as a plain View with no cast, so any view type in the layout fits it.
    _target.devider = Utils.findRequiredView(view, R.id.devider, "field 'devider'");
    _target.tvYellowBlock2 = Utils.findRequiredViewAsType(view, R.id.tv_yellow_block2, "field 'tvYellowBlock2'", TextView.class);
    _target.llTitle2 = Utils.findRequiredViewAsType(view, R.id.ll_title2, "field 'llTitle2'", ConstraintLayout.class);
    _target.ivCheckStudentApp = Utils.findRequiredViewAsType(view, R.id.iv_check_student_app, "field 'ivCheckStudentApp'", ImageView.class);
    _target.tvCheckStudentAppName = Utils.findRequiredViewAsType(view, R.id.tv_check_student_app_name, "field 'tvCheckStudentAppName'", TextView.class);
    _target.tvCheckStudentAppStatus = Utils.findRequiredViewAsType(view, R.id.tv_check_student_app_status, "field 'tvCheckStudentAppStatus'", TextView.class);
    _target.clInstall = Utils.findRequiredViewAsType(view, R.id.cl_install, "field 'clInstall'", RelativeLayout.class);
    _target.sprogressbar2 = Utils.findRequiredViewAsType(view, R.id.sprogressbar2, "field 'sprogressbar2'", SquareProgressBar.class);
    _target.ivCheckWifi = Utils.findRequiredViewAsType(view, R.id.iv_check_wifi, "field 'ivCheckWifi'", ImageView.class);
    _target.tvCheckWifiName = Utils.findRequiredViewAsType(view, R.id.tv_check_wifi_name, "field 'tvCheckWifiName'", TextView.class);
    _target.tvCheckWifiStatus = Utils.findRequiredViewAsType(view, R.id.tv_check_wifi_status, "field 'tvCheckWifiStatus'", TextView.class);
    _target.clWifi = Utils.findRequiredViewAsType(view, R.id.cl_wifi, "field 'clWifi'", RelativeLayout.class);
    _target.sprogressbar3 = Utils.findRequiredViewAsType(view, R.id.sprogressbar3, "field 'sprogressbar3'", SquareProgressBar.class);
    _target.ivCheckResource = Utils.findRequiredViewAsType(view, R.id.iv_check_resource, "field 'ivCheckResource'", ImageView.class);
    _target.tvCheckResourceName = Utils.findRequiredViewAsType(view, R.id.tv_check_resource_name, "field 'tvCheckResourceName'", TextView.class);
    _target.tvCheckResourceStatus = Utils.findRequiredViewAsType(view, R.id.tv_check_resource_status, "field 'tvCheckResourceStatus'", TextView.class);
    _target.clResource = Utils.findRequiredViewAsType(view, R.id.cl_resource, "field 'clResource'", RelativeLayout.class);
    _target.llPart2 = Utils.findRequiredViewAsType(view, R.id.ll_part2, "field 'llPart2'", LinearLayout.class);
    _target.svScroll = Utils.findRequiredViewAsType(view, R.id.sv_scroll, "field 'svScroll'", ScrollView.class);
    _target.llInteractionArea = Utils.findRequiredViewAsType(view, R.id.ll_interaction_area, "field 'llInteractionArea'", LinearLayout.class);
    View view0;
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field, and kept in tvClickView for unbind.
    view0 = Utils.findRequiredView(view, R.id.tv_click, "field 'tvClick' and method 'onViewClicked'");
    _target.tvClick = Utils.castView(view0, R.id.tv_click, "field 'tvClick'", TextView.class);
    this.tvClickView = view0;
    // All three listeners forward to the same onViewClicked, so that method has to tell the views
    // apart, for example by id.
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        _target.onViewClicked(view);
      }
    });
    view0 = Utils.findRequiredView(view, R.id.tv_retry_click, "field 'tvRetryClick' and method 'onViewClicked'");
    _target.tvRetryClick = Utils.castView(view0, R.id.tv_retry_click, "field 'tvRetryClick'", TextView.class);
    this.tvRetryClickView = view0;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        _target.onViewClicked(view);
      }
    });
    _target.clTryDoTip = Utils.findRequiredViewAsType(view, R.id.cl_try_do_tip, "field 'clTryDoTip'", ConstraintLayout.class);
    _target.tipView = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tipView'", TextView.class);
    // Bound only for its click, with no cast and no activity field.
    view0 = Utils.findRequiredView(view, R.id.iv_close_try_do_tip, "method 'onViewClicked'");
    this.ivCloseTryDoTipView = view0;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        _target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    TestDriveActivity _target = this.target;
    // A second call finds target null and throws without touching the views again.
    if(_target == null) {throw new IllegalStateException("Bindings already cleared.");}
    // Clearing target before anything else is what sends any later call into the throw above.
    this.target = null;

    _target.rv_content = null;
    _target.sprogressbar1 = null;
    _target.tvName = null;
    _target.llHeader = null;
    _target.tvYellowBlock = null;
    _target.llTitle1 = null;
    _target.llPart1 = null;
    _target.devider = null;
    _target.tvYellowBlock2 = null;
    _target.llTitle2 = null;
    _target.ivCheckStudentApp = null;
    _target.tvCheckStudentAppName = null;
    _target.tvCheckStudentAppStatus = null;
    _target.clInstall = null;
    _target.sprogressbar2 = null;
    _target.ivCheckWifi = null;
    _target.tvCheckWifiName = null;
    _target.tvCheckWifiStatus = null;
    _target.clWifi = null;
    _target.sprogressbar3 = null;
    _target.ivCheckResource = null;
    _target.tvCheckResourceName = null;
    _target.tvCheckResourceStatus = null;
    _target.clResource = null;
    _target.llPart2 = null;
    _target.svScroll = null;
    _target.llInteractionArea = null;
    _target.tvClick = null;
    _target.tvRetryClick = null;
    _target.clTryDoTip = null;
    _target.tipView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, each of which keeps a reference to the activity.
    tvClickView.setOnClickListener(null);
    tvClickView = null;
    tvRetryClickView.setOnClickListener(null);
    tvRetryClickView = null;
    ivCloseTryDoTipView.setOnClickListener(null);
    ivCloseTryDoTipView = null;
  }
}
