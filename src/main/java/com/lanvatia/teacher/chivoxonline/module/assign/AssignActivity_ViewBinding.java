/*
 * Binds AssignActivity's own views on top of what AssignBaseActivity_ViewBinding binds. The
 * superclass constructor runs first; then this class fills forty-nine fields of the activity and
 * attaches click listeners to twenty-seven views. Every listener passes the clicked view to the
 * same target.onViewClicked, so that view is the only thing that tells the controls apart. Each
 * view that has a listener is also kept in a private field here, and unbind uses these to detach
 * the listeners. unbind clears this class's state first and calls the superclass last, which
 * reverses the order of construction.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.chivoxonline.widget.SouGouChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;
import com.sherlockshi.widget.AspectRatioImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AssignActivity_ViewBinding extends AssignBaseActivity_ViewBinding {
  /**
   * This subclass's own reference to the activity, separate from whatever the superclass keeps.
   * The constructor sets it after super returns, and unbind nulls it. A null value also marks this
   * binding as already cleared.
   */
  private AssignActivity target;

  /**
   * Holds the view that has a click listener so that unbind can remove that listener later. Each
   * view* field below does the same job for one id, twenty-seven in all.
   */
  private View viewTvHighSetting;

  private View viewTvChangeBanner;

  private View viewTvPracticeSetting;

  private View viewTvSelectMode;

  private View viewTvPracticeTestMode;

  private View viewTvItemTextMarkingMeans;

  private View viewTvScoreLimit;

  private View viewToggleRedo;

  private View viewTvScenarioMode;

  private View viewTvIndividualMode;

  private View viewRlItemWriteByDictation;

  private View viewTvOnePlay;

  private View viewTvTwoPlay;

  private View viewTvThreePlay;

  private View viewTvThreeTime;

  private View viewTvFiveTime;

  private View viewTvTenTime;

  private View viewTvFifteenTime;

  private View viewRlVipCount;

  /**
   * This field and the seven after it hold views that get a listener but no field in the activity.
   * For those eight views, these references are the only handles unbind has.
   */
  private View viewTvAssignAdd;

  private View viewTvClassNull;

  private View viewRlItemAssignTime;

  private View viewRlItemDeadline;

  private View viewTvAffirm;

  private View viewViewClickLocation;

  private View viewViewClickPracticeList;

  private View viewViewClickPic;

  /**
   * Searches the activity's decor view, which contains the layout ids only after the content view
   * is set. Delegates to the two-argument constructor, so both entry points bind the same way.
   */
  public AssignActivity_ViewBinding(AssignActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. Java requires super to
   * come first, so the base binding's views are bound before any view of this class.
   */
  public AssignActivity_ViewBinding(final AssignActivity target, View source) {
    super(target, source);

    // Stored after super returns, so that this class's unbind can clear exactly the fields this
    // constructor filled.
    this.target = target;

    // findRequiredViewAs finds the id in source and casts the view to the given class. The string
    // names the field being filled. These plain lookups attach no listener, and unbind only nulls
    // their fields.
    target.etExerciseName = Utils.findRequiredViewAsType(source, R.id.et_exercise_name, "field 'etExerciseName'", FocusVisibleCliearChineseEnglishEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", SouGouChineseEnglishEditText.class);
    target.ivLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'ivLocationIcon'", ImageView.class);
    target.ivPicIcon = Utils.findRequiredViewAsType(source, R.id.iv_pic_icon, "field 'ivPicIcon'", ImageView.class);
    target.ivPracticeListIcon = Utils.findRequiredViewAsType(source, R.id.iv_practice_list_icon, "field 'ivPracticeListIcon'", ImageView.class);
    target.tvCoverTitle = Utils.findRequiredViewAsType(source, R.id.tv_cover_title, "field 'tvCoverTitle'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", AspectRatioImageView.class);
    target.etCompetitionInfo = Utils.findRequiredViewAsType(source, R.id.et_competition_info, "field 'etCompetitionInfo'", SouGouChineseEnglishEditText.class);
    target.clCompetitionHighSetting = Utils.findRequiredViewAsType(source, R.id.cl_competition_hight_setting, "field 'clCompetitionHighSetting'", ConstraintLayout.class);
    // Pattern for a view that gets both a field and a listener. One lookup returns a plain View,
    // and castView turns it into the typed field. The raw view is kept for unbind, and the
    // listener is attached to that same object. The description string names both the field and
    // the method.
    View view = Utils.findRequiredView(source, R.id.tv_high_setting, "field 'tvHighSetting' and method 'onViewClicked'");
    target.tvHighSetting = Utils.castView(view, R.id.tv_high_setting, "field 'tvHighSetting'", TextView.class);
    viewTvHighSetting = view;
    // The listener keeps a reference to target, so while it is attached the view keeps the
    // activity reachable. Setting the listener to null in unbind removes that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All twenty-seven listeners call this one method with the view that was clicked. Adding a
        // clickable control therefore means handling its id inside onViewClicked as well.
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern for the banner-change text. It is bound after ivBanner and tvCoverTitle, which
    // are looked up without listeners.
    view = Utils.findRequiredView(source, R.id.tv_change_banner, "field 'tvChangeBanner' and method 'onViewClicked'");
    target.tvChangeBanner = Utils.castView(view, R.id.tv_change_banner, "field 'tvChangeBanner'", TextView.class);
    viewTvChangeBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A container bound without a listener, so only the activity holds it, and unbind simply nulls
    // the field.
    target.clCompetitionOrdinarySetting = Utils.findRequiredViewAsType(source, R.id.cl_competition_ordinary_setting, "field 'clCompetitionOrdinarySetting'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_practice_setting, "field 'tvPracticeSetting' and method 'onViewClicked'");
    target.tvPracticeSetting = Utils.castView(view, R.id.tv_practice_setting, "field 'tvPracticeSetting'", TextView.class);
    viewTvPracticeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each mode selector (select, practice test, scenario, individual) follows the same pattern
    // with its own holder field. This lets each listener be detached on its own.
    view = Utils.findRequiredView(source, R.id.tv_select_mode, "field 'tvSelectMode' and method 'onViewClicked'");
    target.tvSelectMode = Utils.castView(view, R.id.tv_select_mode, "field 'tvSelectMode'", TextView.class);
    viewTvSelectMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practice_test_mode, "field 'tvPracticeTestMode' and method 'onViewClicked'");
    target.tvPracticeTestMode = Utils.castView(view, R.id.tv_practice_test_mode, "field 'tvPracticeTestMode'", TextView.class);
    viewTvPracticeTestMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The activity field is tItemTextMarkingMeans and its holder here is
    // viewTvItemTextMarkingMeans. If either is renamed, the activity field, the description string
    // and its unbind line must change together.
    view = Utils.findRequiredView(source, R.id.tv_item_text_marking_means, "field 'tItemTextMarkingMeans' and method 'onViewClicked'");
    target.tItemTextMarkingMeans = Utils.castView(view, R.id.tv_item_text_marking_means, "field 'tItemTextMarkingMeans'", TextView.class);
    viewTvItemTextMarkingMeans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_limit, "field 'tvScoreLimit' and method 'onViewClicked'");
    target.tvScoreLimit = Utils.castView(view, R.id.tv_score_limit, "field 'tvScoreLimit'", TextView.class);
    viewTvScoreLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound with findRequiredView and no castView, so no target class is passed for it. The
    // iv_competiton_line views below are bound the same way.
    target.redoLayout = Utils.findRequiredView(source, R.id.redo_layout, "field 'redoLayout'");
    // The ToggleButton's clicks also go to onViewClicked. This class never reads the toggle's
    // checked state.
    view = Utils.findRequiredView(source, R.id.toggle_redo, "field 'toggleRedo' and method 'onViewClicked'");
    target.toggleRedo = Utils.castView(view, R.id.toggle_redo, "field 'toggleRedo'", ToggleButton.class);
    viewToggleRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Text and layout views that the activity only reads or updates. None of them gets a listener.
    target.tvPracticeMode = Utils.findRequiredViewAsType(source, R.id.tv_practice_mode, "field 'tvPracticeMode'", TextView.class);
    target.ivCompetitonLine2 = Utils.findRequiredView(source, R.id.iv_competiton_line2, "field 'ivCompetitonLine2'");
    target.llModeDescribe = Utils.findRequiredViewAsType(source, R.id.ll_mode_describe, "field 'llModeDescribe'", LinearLayout.class);
    target.tvModeDescribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mode_describe_title, "field 'tvModeDescribeTitle'", TextView.class);
    target.tvModeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_mode_describe, "field 'tvModeDescribe'", TextView.class);
    target.tvDefaultName = Utils.findRequiredViewAsType(source, R.id.tv_default_name, "field 'tvDefaultName'", TextView.class);
    // Fields with snake_case names are used exactly as declared in the activity. The string passed
    // with each lookup repeats that name.
    target.rl_item_text_marking_means = Utils.findRequiredViewAsType(source, R.id.rl_item_text_marking_means, "field 'rl_item_text_marking_means'", RelativeLayout.class);
    target.rl_score_limit = Utils.findRequiredViewAsType(source, R.id.rl_score_limit, "field 'rl_score_limit'", RelativeLayout.class);
    target.ivCompetitonLine4 = Utils.findRequiredView(source, R.id.iv_competiton_line4, "field 'ivCompetitonLine4'");
    target.ivCompetitonLine3 = Utils.findRequiredView(source, R.id.iv_competiton_line3, "field 'ivCompetitonLine3'");
    target.tv_redo_hint = Utils.findRequiredViewAsType(source, R.id.tv_redo_hint, "field 'tv_redo_hint'", TextView.class);
    target.cl_practice_scenario = Utils.findRequiredViewAsType(source, R.id.cl_practice_scenario, "field 'cl_practice_scenario'", ConstraintLayout.class);
    // The scenario and individual mode options sit inside cl_practice_scenario, which was bound
    // just above. Each option has its own listener.
    view = Utils.findRequiredView(source, R.id.tv_scenario_mode, "field 'tv_scenario_mode' and method 'onViewClicked'");
    target.tv_scenario_mode = Utils.castView(view, R.id.tv_scenario_mode, "field 'tv_scenario_mode'", TextView.class);
    viewTvScenarioMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_individual_mode, "field 'tv_individual_mode' and method 'onViewClicked'");
    target.tv_individual_mode = Utils.castView(view, R.id.tv_individual_mode, "field 'tv_individual_mode'", TextView.class);
    viewTvIndividualMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_scenario_mode_describe = Utils.findRequiredViewAsType(source, R.id.ll_scenario_mode_describe, "field 'll_scenario_mode_describe'", LinearLayout.class);
    // The listener is on the whole RelativeLayout row, not on the tv_item_write_by_dictation text
    // inside it, which is bound without a listener.
    view = Utils.findRequiredView(source, R.id.rl_item_write_by_dictation, "field 'rl_item_write_by_dictation' and method 'onViewClicked'");
    target.rl_item_write_by_dictation = Utils.castView(view, R.id.rl_item_write_by_dictation, "field 'rl_item_write_by_dictation'", RelativeLayout.class);
    viewRlItemWriteByDictation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_item_write_by_dictation = Utils.findRequiredViewAsType(source, R.id.tv_item_write_by_dictation, "field 'tv_item_write_by_dictation'", TextView.class);
    target.iv_competiton_line5 = Utils.findRequiredView(source, R.id.iv_competiton_line5, "field 'iv_competiton_line5'");
    target.cl_play_auto = Utils.findRequiredViewAsType(source, R.id.cl_play_auto, "field 'cl_play_auto'", ConstraintLayout.class);
    // The one-, two- and three-play options each get their own listener. Only the clicked view
    // passed to onViewClicked tells which option was chosen.
    view = Utils.findRequiredView(source, R.id.tv_one_play, "field 'tv_one_play' and method 'onViewClicked'");
    target.tv_one_play = Utils.castView(view, R.id.tv_one_play, "field 'tv_one_play'", TextView.class);
    viewTvOnePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_play, "field 'tv_two_play' and method 'onViewClicked'");
    target.tv_two_play = Utils.castView(view, R.id.tv_two_play, "field 'tv_two_play'", TextView.class);
    viewTvTwoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_play, "field 'tv_three_play' and method 'onViewClicked'");
    target.tv_three_play = Utils.castView(view, R.id.tv_three_play, "field 'tv_three_play'", TextView.class);
    viewTvThreePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three-, five-, ten- and fifteen-time options follow the same pattern. Four holder fields
    // keep them so that unbind can detach each listener.
    view = Utils.findRequiredView(source, R.id.tv_three_time, "field 'tv_three_time' and method 'onViewClicked'");
    target.tv_three_time = Utils.castView(view, R.id.tv_three_time, "field 'tv_three_time'", TextView.class);
    viewTvThreeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five_time, "field 'tv_five_time' and method 'onViewClicked'");
    target.tv_five_time = Utils.castView(view, R.id.tv_five_time, "field 'tv_five_time'", TextView.class);
    viewTvFiveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ten_time, "field 'tv_ten_time' and method 'onViewClicked'");
    target.tv_ten_time = Utils.castView(view, R.id.tv_ten_time, "field 'tv_ten_time'", TextView.class);
    viewTvTenTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fifteen_time, "field 'tv_fifteen_time' and method 'onViewClicked'");
    target.tv_fifteen_time = Utils.castView(view, R.id.tv_fifteen_time, "field 'tv_fifteen_time'", TextView.class);
    viewTvFifteenTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The listener is attached to the whole rl_vip_count row. tv_vip_count_means inside it is
    // bound separately without a listener.
    view = Utils.findRequiredView(source, R.id.rl_vip_count, "field 'rl_vip_count' and method 'onViewClicked'");
    target.rl_vip_count = Utils.castView(view, R.id.rl_vip_count, "field 'rl_vip_count'", RelativeLayout.class);
    viewRlVipCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_vip_count_means = Utils.findRequiredViewAsType(source, R.id.tv_vip_count_means, "field 'tv_vip_count_means'", TextView.class);
    target.iv_competiton_line6 = Utils.findRequiredView(source, R.id.iv_competiton_line6, "field 'iv_competiton_line6'");
    target.tv_whether_to_initiate_a_redo = Utils.findRequiredViewAsType(source, R.id.tv_whether_to_initiate_a_redo, "field 'tv_whether_to_initiate_a_redo'", TextView.class);
    // From here on, each description names only the method. These views get a listener but no
    // activity field, so the activity reaches them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_assign_add, "method 'onViewClicked'");
    viewTvAssignAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_null, "method 'onViewClicked'");
    viewTvClassNull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The assign-time and deadline rows are clickable as whole RelativeLayout views, and no field
    // is kept for them in the activity.
    view = Utils.findRequiredView(source, R.id.rl_item_assign_time, "method 'onViewClicked'");
    viewRlItemAssignTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_deadline, "method 'onViewClicked'");
    viewRlItemDeadline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_affirm, "method 'onViewClicked'");
    viewTvAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The view_click_location, view_click_practice_list and view_click_pic views get listeners.
    // ivLocationIcon, ivPicIcon and ivPracticeListIcon, bound near the top, get none.
    view = Utils.findRequiredView(source, R.id.view_click_location, "method 'onViewClicked'");
    viewViewClickLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_click_practice_list, "method 'onViewClicked'");
    viewViewClickPracticeList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last listener. After the constructor returns, every holder field in this class is
    // non-null, and unbind depends on that.
    view = Utils.findRequiredView(source, R.id.view_click_pic, "method 'onViewClicked'");
    viewViewClickPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the activity is still reachable after the field is nulled below.
    AssignActivity target = this.target;
    // A repeated call stops here and only logs. This also skips super.unbind, which already ran on
    // the first call. It also protects the setOnClickListener calls below, because their holders
    // are null after the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so that any later call takes the early return above.
    this.target = null;

    // Clears every activity field that this class filled, in the same order as the constructor.
    // Fields filled by the base binding are left to super.unbind.
    target.etExerciseName = null;
    target.etRemark = null;
    target.ivLocationIcon = null;
    target.ivPicIcon = null;
    target.ivPracticeListIcon = null;
    target.tvCoverTitle = null;
    target.ivBanner = null;
    target.etCompetitionInfo = null;
    target.clCompetitionHighSetting = null;
    target.tvHighSetting = null;
    target.tvChangeBanner = null;
    target.clCompetitionOrdinarySetting = null;
    target.tvPracticeSetting = null;
    target.tvSelectMode = null;
    target.tvPracticeTestMode = null;
    target.tItemTextMarkingMeans = null;
    target.tvScoreLimit = null;
    target.redoLayout = null;
    target.toggleRedo = null;
    target.tvPracticeMode = null;
    target.ivCompetitonLine2 = null;
    target.llModeDescribe = null;
    target.tvModeDescribeTitle = null;
    target.tvModeDescribe = null;
    target.tvDefaultName = null;
    target.rl_item_text_marking_means = null;
    target.rl_score_limit = null;
    target.ivCompetitonLine4 = null;
    target.ivCompetitonLine3 = null;
    target.tv_redo_hint = null;
    target.cl_practice_scenario = null;
    target.tv_scenario_mode = null;
    target.tv_individual_mode = null;
    target.ll_scenario_mode_describe = null;
    target.rl_item_write_by_dictation = null;
    target.tv_item_write_by_dictation = null;
    target.iv_competiton_line5 = null;
    target.cl_play_auto = null;
    target.tv_one_play = null;
    target.tv_two_play = null;
    target.tv_three_play = null;
    target.tv_three_time = null;
    target.tv_five_time = null;
    target.tv_ten_time = null;
    target.tv_fifteen_time = null;
    target.rl_vip_count = null;
    target.tv_vip_count_means = null;
    target.iv_competiton_line6 = null;
    target.tv_whether_to_initiate_a_redo = null;

    // Each listener is detached from its stored view before the holder is nulled. These calls run
    // without null checks, so they rely on the constructor having finished.
    viewTvHighSetting.setOnClickListener(null);
    viewTvHighSetting = null;
    viewTvChangeBanner.setOnClickListener(null);
    viewTvChangeBanner = null;
    viewTvPracticeSetting.setOnClickListener(null);
    viewTvPracticeSetting = null;
    viewTvSelectMode.setOnClickListener(null);
    viewTvSelectMode = null;
    viewTvPracticeTestMode.setOnClickListener(null);
    viewTvPracticeTestMode = null;
    viewTvItemTextMarkingMeans.setOnClickListener(null);
    viewTvItemTextMarkingMeans = null;
    viewTvScoreLimit.setOnClickListener(null);
    viewTvScoreLimit = null;
    viewToggleRedo.setOnClickListener(null);
    viewToggleRedo = null;
    viewTvScenarioMode.setOnClickListener(null);
    viewTvScenarioMode = null;
    viewTvIndividualMode.setOnClickListener(null);
    viewTvIndividualMode = null;
    viewRlItemWriteByDictation.setOnClickListener(null);
    viewRlItemWriteByDictation = null;
    viewTvOnePlay.setOnClickListener(null);
    viewTvOnePlay = null;
    viewTvTwoPlay.setOnClickListener(null);
    viewTvTwoPlay = null;
    viewTvThreePlay.setOnClickListener(null);
    viewTvThreePlay = null;
    viewTvThreeTime.setOnClickListener(null);
    viewTvThreeTime = null;
    viewTvFiveTime.setOnClickListener(null);
    viewTvFiveTime = null;
    viewTvTenTime.setOnClickListener(null);
    viewTvTenTime = null;
    viewTvFifteenTime.setOnClickListener(null);
    viewTvFifteenTime = null;
    viewRlVipCount.setOnClickListener(null);
    viewRlVipCount = null;
    // These eight views were never stored in the activity, so these holder fields are the only way
    // to remove their listeners.
    viewTvAssignAdd.setOnClickListener(null);
    viewTvAssignAdd = null;
    viewTvClassNull.setOnClickListener(null);
    viewTvClassNull = null;
    viewRlItemAssignTime.setOnClickListener(null);
    viewRlItemAssignTime = null;
    viewRlItemDeadline.setOnClickListener(null);
    viewRlItemDeadline = null;
    viewTvAffirm.setOnClickListener(null);
    viewTvAffirm = null;
    viewViewClickLocation.setOnClickListener(null);
    viewViewClickLocation = null;
    viewViewClickPracticeList.setOnClickListener(null);
    viewViewClickPracticeList = null;
    viewViewClickPic.setOnClickListener(null);
    viewViewClickPic = null;

    // Runs last, so the base binding clears its own fields after this subclass has finished. This
    // mirrors the constructor, where super ran first.
    super.unbind();
  }
}
