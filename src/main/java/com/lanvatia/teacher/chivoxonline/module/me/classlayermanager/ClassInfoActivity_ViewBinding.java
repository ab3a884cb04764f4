/*
 * Connects the views of a ClassInfoActivity's layout to its fields and sends clicks on six views
 * to its single onViewClicked method. The constructor finds each view by id inside the source view
 * and stores it on the target. Two of the clickable views, the setting button and the number-info
 * row, have no field on the activity and are referenced only here. unbind clears the target's 20
 * view fields and detaches all six listeners, and is meant to run once per binding.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 班级管理-信息.
 */
public class ClassInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null value marks the binding as already released.
   */
  private ClassInfoActivity target;

  /**
   * One reference per clickable view, so unbind can remove each listener. For the two views with
   * no activity field, these are the only references.
   */
  private View tvStudentSwitchView;

  private View tvParentsSwitchView;

  private View llBottomView;

  private View tvCopyView;

  private View rtvSettingView;

  private View llShowNumsInfoView;

  public ClassInfoActivity_ViewBinding(ClassInfoActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ClassInfoActivity_ViewBinding(final ClassInfoActivity target, View source) {
    this.target = target;

    target.arrangeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_arrange, "field 'arrangeRecyclerView'", RecyclerView.class);
    target.ivSwitchStudentBg = Utils.findRequiredViewAsType(source, R.id.iv_switch_student_bg, "field 'ivSwitchStudentBg'", ImageView.class);
    target.ivSwitchParentsBg = Utils.findRequiredViewAsType(source, R.id.iv_switch_parents_bg, "field 'ivSwitchParentsBg'", ImageView.class);
    View view;
    // A clickable view is first found without a type and then cast, so the same view can be both
    // stored on the activity and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_student_switch, "field 'tvStudentSwitch' and method 'onViewClicked'");
    target.tvStudentSwitch = Utils.castView(view, R.id.tv_student_switch, "field 'tvStudentSwitch'", TextView.class);
    tvStudentSwitchView = view;
    // Every handler passes the clicked view to onViewClicked, so that method must branch on the
    // view's id to know which of the six was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parents_switch, "field 'tvParentsSwitch' and method 'onViewClicked'");
    target.tvParentsSwitch = Utils.castView(view, R.id.tv_parents_switch, "field 'tvParentsSwitch'", TextView.class);
    tvParentsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipPercentage = Utils.findRequiredViewAsType(source, R.id.tv_vip_percentage, "field 'tvVipPercentage'", TextView.class);
    target.tvInfoListTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_list_title, "field 'tvInfoListTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", FocusVisibleCliearChineseEnglishEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_line4 = Utils.findRequiredViewAsType(source, R.id.iv_line4, "field 'iv_line4'", ImageView.class);
    target.tvClassCode = Utils.findRequiredViewAsType(source, R.id.tv_class_code, "field 'tvClassCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIsJoin = Utils.findRequiredViewAsType(source, R.id.tv_is_join, "field 'tvIsJoin'", TextView.class);
    target.tvStudentNums = Utils.findRequiredViewAsType(source, R.id.tv_student_nums, "field 'tvStudentNums'", TextView.class);
    target.tvParentsNums = Utils.findRequiredViewAsType(source, R.id.tv_parents_nums, "field 'tvParentsNums'", TextView.class);
    target.tvVipNums = Utils.findRequiredViewAsType(source, R.id.tv_vip_nums, "field 'tvVipNums'", TextView.class);
    target.tvDecorateTheNumber = Utils.findRequiredViewAsType(source, R.id.tv_decorate_the_number, "field 'tvDecorateTheNumber'", TextView.class);
    target.tvAverageCompletionRate = Utils.findRequiredViewAsType(source, R.id.tv_average_completion_rate, "field 'tvAverageCompletionRate'", TextView.class);
    target.tvAverageScore = Utils.findRequiredViewAsType(source, R.id.tv_average_score, "field 'tvAverageScore'", TextView.class);
    target.tv_class_code_title = Utils.findRequiredViewAsType(source, R.id.tv_class_code_title, "field 'tv_class_code_title'", TextView.class);
    // Bound only for clicks: the description names just the method, and no field on the activity
    // is set.
    view = Utils.findRequiredView(source, R.id.rtv_setting, "method 'onViewClicked'");
    rtvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_nums_info, "method 'onViewClicked'");
    llShowNumsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views that are already
    // nulled; it logs a warning and returns.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no views after
    // unbinding. Any newly bound field needs a matching line here.
    target.arrangeRecyclerView = null;
    target.ivSwitchStudentBg = null;
    target.ivSwitchParentsBg = null;
    target.tvStudentSwitch = null;
    target.tvParentsSwitch = null;
    target.tvVipPercentage = null;
    target.tvInfoListTitle = null;
    target.etSearch = null;
    target.llBottom = null;
    target.iv_line4 = null;
    target.tvClassCode = null;
    target.tvCopy = null;
    target.tvIsJoin = null;
    target.tvStudentNums = null;
    target.tvParentsNums = null;
    target.tvVipNums = null;
    target.tvDecorateTheNumber = null;
    target.tvAverageCompletionRate = null;
    target.tvAverageScore = null;
    target.tv_class_code_title = null;

    // Each listener is removed before its view reference is dropped, so none of the views can
    // still call into the released activity.
    tvStudentSwitchView.setOnClickListener(null);
    tvStudentSwitchView = null;
    tvParentsSwitchView.setOnClickListener(null);
    tvParentsSwitchView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    rtvSettingView.setOnClickListener(null);
    rtvSettingView = null;
    llShowNumsInfoView.setOnClickListener(null);
    llShowNumsInfoView = null;
  }
}
