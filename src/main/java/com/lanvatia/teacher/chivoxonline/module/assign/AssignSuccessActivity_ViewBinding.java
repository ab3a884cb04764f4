/*
 * Connects the views of an assignment-success screen to fields on the target activity and routes
 * six clickable views to its handlers, then undoes all of it in unbind. The constructor looks up
 * each view by resource id under source, casts it to its declared type and stores it on the
 * target. Clickable views are also kept in private fields, so unbind can detach their listeners
 * after the target's fields are cleared. Construction must come first; unbind is meant to run
 * once, and a second call only logs a failure and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AssignSuccessActivity_ViewBinding implements Unbinder {
  private AssignSuccessActivity target;

  /**
   * Held apart from target.tvFinish so unbind can still reach this view to remove its listener
   * after the target field has been set to null.
   */
  private View viewTvFinish;

  private View viewTvAdjust;

  private View viewLlWechatArea;

  private View viewLlQqArea;

  private View viewLlDingdingArea;

  private View viewLlPosterArea;

  public AssignSuccessActivity_ViewBinding(AssignSuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, or the required lookups below cannot find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public AssignSuccessActivity_ViewBinding(final AssignSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is of the required kind, and the quoted string names the target field and,
    // where a listener is attached, the handler method too.
    target.tv_students = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tv_students'", TextView.class);
    // Fetched as a plain View first so the same instance can be cast into the typed field and also
    // be given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    // Forwards the clicked view itself; onViewClicked also receives clicks from the four share
    // areas below, so it must tell them apart from the view it is given, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIconSuccess = Utils.findRequiredViewAsType(source, R.id.iv_icon_success, "field 'ivIconSuccess'", ImageView.class);
    target.tvAssignSuccess = Utils.findRequiredViewAsType(source, R.id.tv_assign_success, "field 'tvAssignSuccess'", TextView.class);
    target.tvAssignSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_assign_success_tip, "field 'tvAssignSuccessTip'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvExerciseName = Utils.findRequiredViewAsType(source, R.id.tv_exercise_name, "field 'tvExerciseName'", TextView.class);
    target.tvAssignTime = Utils.findRequiredViewAsType(source, R.id.tv_assign_time, "field 'tvAssignTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMarkingMeans = Utils.findRequiredViewAsType(source, R.id.tv_marking_means, "field 'tvMarkingMeans'", TextView.class);
    target.tvAllStudents = Utils.findRequiredViewAsType(source, R.id.tv_all_students, "field 'tvAllStudents'", TextView.class);
    target.llDown = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'llDown'", ConstraintLayout.class);
    target.svScrollArea = Utils.findRequiredViewAsType(source, R.id.sv_scroll_area, "field 'svScrollArea'", ScrollView.class);
    // tvAdjust is the only view routed to onAdjustClick rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_adjust, "field 'tvAdjust' and method 'onAdjustClick'");
    target.tvAdjust = Utils.castView(view, R.id.tv_adjust, "field 'tvAdjust'", TextView.class);
    viewTvAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdjustClick(v);
      }
    });
    target.tvShareAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_area_title, "field 'tvShareAreaTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_area, "field 'llWechatArea' and method 'onViewClicked'");
    target.llWechatArea = Utils.castView(view, R.id.ll_wechat_area, "field 'llWechatArea'", LinearLayout.class);
    viewLlWechatArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_area, "field 'llQqArea' and method 'onViewClicked'");
    target.llQqArea = Utils.castView(view, R.id.ll_qq_area, "field 'llQqArea'", LinearLayout.class);
    viewLlQqArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dingding_area, "field 'llDingdingArea' and method 'onViewClicked'");
    target.llDingdingArea = Utils.castView(view, R.id.ll_dingding_area, "field 'llDingdingArea'", LinearLayout.class);
    viewLlDingdingArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_poster_area, "field 'llPosterArea' and method 'onViewClicked'");
    target.llPosterArea = Utils.castView(view, R.id.ll_poster_area, "field 'llPosterArea'", LinearLayout.class);
    viewLlPosterArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlShareArea = Utils.findRequiredViewAsType(source, R.id.rl_share_area, "field 'rlShareArea'", RelativeLayout.class);
    target.llMarkingMeans = Utils.findRequiredViewAsType(source, R.id.ll_marking_means, "field 'llMarkingMeans'", LinearLayout.class);
    target.rlScaleOfMarks = Utils.findRequiredViewAsType(source, R.id.rl_scale_of_marks, "field 'rlScaleOfMarks'", RelativeLayout.class);
    target.tvScaleOfMarksTitle = Utils.findRequiredViewAsType(source, R.id.tv_scale_of_marks_title, "field 'tvScaleOfMarksTitle'", TextView.class);
    target.tvScaleOfMarks = Utils.findRequiredViewAsType(source, R.id.tv_scale_of_marks, "field 'tvScaleOfMarks'", TextView.class);
    target.llAnswerProcess = Utils.findRequiredViewAsType(source, R.id.ll_answerProcess, "field 'llAnswerProcess'", LinearLayout.class);
    target.tvAnswerProcess = Utils.findRequiredViewAsType(source, R.id.tv_answerProcess, "field 'tvAnswerProcess'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the nulling below still reaches the
    // activity.
    AssignSuccessActivity target = this.target;
    // Makes a repeated unbind a logged no-op instead of a NullPointerException on the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first marks this binding as spent, so any later unbind call takes the early
    // return above.
    this.target = null;

    // Drops every view reference held by the activity, including the six clickable ones, so it
    // keeps no views after unbind.
    target.tv_students = null;
    target.tvFinish = null;
    target.ivIconSuccess = null;
    target.tvAssignSuccess = null;
    target.tvAssignSuccessTip = null;
    target.rlBg = null;
    target.tvTeacherName = null;
    target.tvExerciseName = null;
    target.tvAssignTime = null;
    target.tvEndTime = null;
    target.tvMarkingMeans = null;
    target.tvAllStudents = null;
    target.llDown = null;
    target.svScrollArea = null;
    target.tvAdjust = null;
    target.tvShareAreaTitle = null;
    target.llWechatArea = null;
    target.llQqArea = null;
    target.llDingdingArea = null;
    target.llPosterArea = null;
    target.rlShareArea = null;
    target.llMarkingMeans = null;
    target.rlScaleOfMarks = null;
    target.tvScaleOfMarksTitle = null;
    target.tvScaleOfMarks = null;
    target.llAnswerProcess = null;
    target.tvAnswerProcess = null;

    // Listeners are removed through the private copies because the target's fields were just
    // cleared; each anonymous listener captures the final target, so detaching it also stops these
    // views from referring to the activity.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvAdjust.setOnClickListener(null);
    viewTvAdjust = null;
    viewLlWechatArea.setOnClickListener(null);
    viewLlWechatArea = null;
    viewLlQqArea.setOnClickListener(null);
    viewLlQqArea = null;
    viewLlDingdingArea.setOnClickListener(null);
    viewLlDingdingArea = null;
    viewLlPosterArea.setOnClickListener(null);
    viewLlPosterArea = null;
  }
}
