/*
 * Maps layout resource ids to data-binding objects for one module, and lists the mappers of its
 * dependencies. A static table translates each layout resource id into a small private case number
 * from 1 to 31. The single-view getDataBinder looks that number up, checks that the root view's tag
 * names the same layout, and only then builds the matching *BindingImpl from the given
 * DataBindingComponent and view. collectDependencies supplies the other mappers to consult. Nothing
 * is cached between calls: every getDataBinder call creates a new binding, and collectDependencies
 * builds a new list each time.
 */
package com.lanvatia.teacher.chivoxonline;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.lanvatia.teacher.kami.databinding.ActivityCheckDetailBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityChoiceRedoStudentsBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityHolidayCheckDetailLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityLogoutAccountBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityPracticeReportBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityRedoHistoryLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityRemindSuccessHintLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityRemindSuccessLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityStudentReportBindingImpl;
import com.lanvatia.teacher.kami.databinding.ActivityTeachingStudyIntroLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.CheckEmptyFilterLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.DialogBottomShareLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.DialogCheckTimeChoiceLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.DialogCheekDetailMoreLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.DialogDateTimeChoiceLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.DialogGradeUpBindingImpl;
import com.lanvatia.teacher.kami.databinding.DialogWheelChoiceLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.FragmentCheckBindingImpl;
import com.lanvatia.teacher.kami.databinding.FragmentCheckFilterBindingImpl;
import com.lanvatia.teacher.kami.databinding.FragmentScoreListBindingImpl;
import com.lanvatia.teacher.kami.databinding.FragmentStudentReportLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.ItemCheckTopicSubjectLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.ItemClassVoiceLayoutBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutBaseToolbarBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutCheckDetailEmptyViewBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutCheckDetailHeaderViewBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutCheckDetailTabViewBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutCheckExplainEmptyViewBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutCheckFilterViewBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutCheckHolidayHeadViewBindingImpl;
import com.lanvatia.teacher.kami.databinding.LayoutChoiceRedoEnsureDialogBindingImpl;

/**
 * Stateless apart from the static lookup table, which is filled once when the class loads and only
 * read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1, not 0. SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYCHECKDETAIL = 1;
  private static final int LAYOUT_ACTIVITYCHOICEREDOSTUDENTS = 2;
  private static final int LAYOUT_ACTIVITYHOLIDAYCHECKDETAILLAYOUT = 3;
  private static final int LAYOUT_ACTIVITYLOGOUTACCOUNT = 4;
  private static final int LAYOUT_ACTIVITYPRACTICEREPORT = 5;
  private static final int LAYOUT_ACTIVITYREDOHISTORYLAYOUT = 6;
  private static final int LAYOUT_ACTIVITYREMINDSUCCESSHINTLAYOUT = 7;
  private static final int LAYOUT_ACTIVITYREMINDSUCCESSLAYOUT = 8;
  private static final int LAYOUT_ACTIVITYSTUDENTREPORT = 9;
  private static final int LAYOUT_ACTIVITYTEACHINGSTUDYINTROLAYOUT = 10;
  private static final int LAYOUT_CHECKEMPTYFILTERLAYOUT = 11;
  private static final int LAYOUT_DIALOGBOTTOMSHARELAYOUT = 12;
  private static final int LAYOUT_DIALOGCHECKTIMECHOICELAYOUT = 13;
  private static final int LAYOUT_DIALOGCHEEKDETAILMORELAYOUT = 14;
  private static final int LAYOUT_DIALOGDATETIMECHOICELAYOUT = 15;
  private static final int LAYOUT_DIALOGGRADEUP = 16;
  private static final int LAYOUT_DIALOGWHEELCHOICELAYOUT = 17;
  private static final int LAYOUT_FRAGMENTCHECK = 18;
  private static final int LAYOUT_FRAGMENTCHECKFILTER = 19;
  private static final int LAYOUT_FRAGMENTSCORELIST = 20;
  private static final int LAYOUT_FRAGMENTSTUDENTREPORTLAYOUT = 21;
  private static final int LAYOUT_ITEMCHECKTOPICSUBJECTLAYOUT = 22;
  private static final int LAYOUT_ITEMCLASSVOICELAYOUT = 23;
  private static final int LAYOUT_LAYOUTBASETOOLBAR = 24;
  private static final int LAYOUT_LAYOUTCHECKDETAILEMPTYVIEW = 25;
  private static final int LAYOUT_LAYOUTCHECKDETAILHEADERVIEW = 26;
  private static final int LAYOUT_LAYOUTCHECKDETAILTABVIEW = 27;
  private static final int LAYOUT_LAYOUTCHECKEXPLAINEMPTYVIEW = 28;
  private static final int LAYOUT_LAYOUTCHECKFILTERVIEW = 29;
  private static final int LAYOUT_LAYOUTCHECKHOLIDAYHEADVIEW = 30;
  private static final int LAYOUT_LAYOUTCHOICEREDOENSUREDIALOG = 31;
  /**
   * Keys are R.layout ids from com.lanvatia.teacher.kami.R and values are the case numbers above.
   * The initial capacity of 31 equals the number of entries, so filling it never has to grow the
   * arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);
  static {
    // Each layout must be registered here as well as given a case in getDataBinder. A layout with a
    // case but no entry here is never reached, because its lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_check_detail, LAYOUT_ACTIVITYCHECKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_choice_redo_students, LAYOUT_ACTIVITYCHOICEREDOSTUDENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_holiday_check_detail_layout, LAYOUT_ACTIVITYHOLIDAYCHECKDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_logout_account, LAYOUT_ACTIVITYLOGOUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_practice_report, LAYOUT_ACTIVITYPRACTICEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_redo_history_layout, LAYOUT_ACTIVITYREDOHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_remind_success_hint_layout, LAYOUT_ACTIVITYREMINDSUCCESSHINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_remind_success_layout, LAYOUT_ACTIVITYREMINDSUCCESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_student_report, LAYOUT_ACTIVITYSTUDENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.activity_teaching_study_intro_layout, LAYOUT_ACTIVITYTEACHINGSTUDYINTROLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.check_empty_filter_layout, LAYOUT_CHECKEMPTYFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.dialog_bottom_share_layout, LAYOUT_DIALOGBOTTOMSHARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.dialog_check_time_choice_layout, LAYOUT_DIALOGCHECKTIMECHOICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.dialog_cheek_detail_more_layout, LAYOUT_DIALOGCHEEKDETAILMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.dialog_date_time_choice_layout, LAYOUT_DIALOGDATETIMECHOICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.dialog_grade_up, LAYOUT_DIALOGGRADEUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.dialog_wheel_choice_layout, LAYOUT_DIALOGWHEELCHOICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.fragment_check, LAYOUT_FRAGMENTCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.fragment_check_filter, LAYOUT_FRAGMENTCHECKFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.fragment_score_list, LAYOUT_FRAGMENTSCORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.fragment_student_report_layout, LAYOUT_FRAGMENTSTUDENTREPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.item_check_topic_subject_layout, LAYOUT_ITEMCHECKTOPICSUBJECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.item_class_voice_layout, LAYOUT_ITEMCLASSVOICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_base_toolbar, LAYOUT_LAYOUTBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_check_detail_empty_view, LAYOUT_LAYOUTCHECKDETAILEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_check_detail_header_view, LAYOUT_LAYOUTCHECKDETAILHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_check_detail_tab_view, LAYOUT_LAYOUTCHECKDETAILTABVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_check_explain_empty_view, LAYOUT_LAYOUTCHECKEXPLAINEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_check_filter_view, LAYOUT_LAYOUTCHECKFILTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_check_holiday_head_view, LAYOUT_LAYOUTCHECKHOLIDAYHEADVIEW);
    // If two layout ids ever collided, the later put would overwrite the earlier one. Every id
    // here maps to a different case number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvatia.teacher.kami.R.layout.layout_choice_redo_ensure_dialog, LAYOUT_LAYOUTCHOICEREDOENSUREDIALOG);
  }
  /**
   * Builds a new two-element list on every call, so callers may keep or change the returned list
   * without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first dependency is the androidx.databinding base-adapters mapper, placed ahead of the
    // com.lanvatia.module_core mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanvatia.module_core.DataBinderMapperImpl());
    return result;
  }
  /**
   * Takes a raw R.layout id and the inflated root view. It returns a new binding only when the id
   * is registered and the view's tag exactly matches the expected string; every other path returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.fragment_check gives 18 (LAYOUT_FRAGMENTCHECK). Any id registered only
    // in another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids this mapper does not know skip all tag checks and fall through to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view only. It must be the layout path string that the
      // matching case compares against.
      final Object tag = view.getTag();
      // A missing tag throws without entering the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // There is no default branch: every registered id lands on exactly one case, and each case
        // returns or throws.
        switch(localizedLayoutId) {
          // Worked path: layoutId activity_check_detail → lookup 1 → this case → tag
          // "layout/activity_check_detail_0" → new ActivityCheckDetailBindingImpl.
          case  LAYOUT_ACTIVITYCHECKDETAIL: {
            // The literal is the receiver of equals, so a non-String tag simply fails the match
            // and cannot throw. Only this exact string, including the "_0" suffix, is accepted.
            if ("layout/activity_check_detail_0".equals(tag)) {
              return new ActivityCheckDetailBindingImpl(bindingComponent, view);
            }
            // A wrong tag, such as one naming a different layout, throws with the received
            // value rather than trying another layout.
            throw new IllegalArgumentException("The tag for activity_check_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYCHOICEREDOSTUDENTS: {
            if ("layout/activity_choice_redo_students_0".equals(tag)) {
              return new ActivityChoiceRedoStudentsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_choice_redo_students is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYHOLIDAYCHECKDETAILLAYOUT: {
            if ("layout/activity_holiday_check_detail_layout_0".equals(tag)) {
              return new ActivityHolidayCheckDetailLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_holiday_check_detail_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYLOGOUTACCOUNT: {
            if ("layout/activity_logout_account_0".equals(tag)) {
              return new ActivityLogoutAccountBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_logout_account is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPRACTICEREPORT: {
            if ("layout/activity_practice_report_0".equals(tag)) {
              return new ActivityPracticeReportBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_practice_report is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYREDOHISTORYLAYOUT: {
            if ("layout/activity_redo_history_layout_0".equals(tag)) {
              return new ActivityRedoHistoryLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_redo_history_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYREMINDSUCCESSHINTLAYOUT: {
            if ("layout/activity_remind_success_hint_layout_0".equals(tag)) {
              return new ActivityRemindSuccessHintLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_remind_success_hint_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYREMINDSUCCESSLAYOUT: {
            if ("layout/activity_remind_success_layout_0".equals(tag)) {
              return new ActivityRemindSuccessLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_remind_success_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSTUDENTREPORT: {
            if ("layout/activity_student_report_0".equals(tag)) {
              return new ActivityStudentReportBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_student_report is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYTEACHINGSTUDYINTROLAYOUT: {
            if ("layout/activity_teaching_study_intro_layout_0".equals(tag)) {
              return new ActivityTeachingStudyIntroLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_teaching_study_intro_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_CHECKEMPTYFILTERLAYOUT: {
            if ("layout/check_empty_filter_layout_0".equals(tag)) {
              return new CheckEmptyFilterLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for check_empty_filter_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGBOTTOMSHARELAYOUT: {
            if ("layout/dialog_bottom_share_layout_0".equals(tag)) {
              return new DialogBottomShareLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_bottom_share_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCHECKTIMECHOICELAYOUT: {
            if ("layout/dialog_check_time_choice_layout_0".equals(tag)) {
              return new DialogCheckTimeChoiceLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_check_time_choice_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCHEEKDETAILMORELAYOUT: {
            if ("layout/dialog_cheek_detail_more_layout_0".equals(tag)) {
              return new DialogCheekDetailMoreLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_cheek_detail_more_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGDATETIMECHOICELAYOUT: {
            if ("layout/dialog_date_time_choice_layout_0".equals(tag)) {
              return new DialogDateTimeChoiceLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_date_time_choice_layout is invalid. Received: " + tag);
          }
          // The same match-or-report pattern repeats in every case. Adding a layout needs a new
          // constant, a new table entry and a new case with its own tag literal, all three kept in
          // step.
          case  LAYOUT_DIALOGGRADEUP: {
            if ("layout/dialog_grade_up_0".equals(tag)) {
              return new DialogGradeUpBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_grade_up is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGWHEELCHOICELAYOUT: {
            if ("layout/dialog_wheel_choice_layout_0".equals(tag)) {
              return new DialogWheelChoiceLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_wheel_choice_layout is invalid. Received: " + tag);
          }
          // For example, a view inflated from fragment_check but tagged "layout/fragment_check_1"
          // does not equal the literal, so it is reported and null is returned.
          case  LAYOUT_FRAGMENTCHECK: {
            if ("layout/fragment_check_0".equals(tag)) {
              return new FragmentCheckBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_check is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCHECKFILTER: {
            if ("layout/fragment_check_filter_0".equals(tag)) {
              return new FragmentCheckFilterBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_check_filter is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSCORELIST: {
            if ("layout/fragment_score_list_0".equals(tag)) {
              return new FragmentScoreListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_score_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSTUDENTREPORTLAYOUT: {
            if ("layout/fragment_student_report_layout_0".equals(tag)) {
              return new FragmentStudentReportLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_student_report_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCHECKTOPICSUBJECTLAYOUT: {
            if ("layout/item_check_topic_subject_layout_0".equals(tag)) {
              return new ItemCheckTopicSubjectLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_check_topic_subject_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCLASSVOICELAYOUT: {
            if ("layout/item_class_voice_layout_0".equals(tag)) {
              return new ItemClassVoiceLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_class_voice_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTBASETOOLBAR: {
            if ("layout/layout_base_toolbar_0".equals(tag)) {
              return new LayoutBaseToolbarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_base_toolbar is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCHECKDETAILEMPTYVIEW: {
            if ("layout/layout_check_detail_empty_view_0".equals(tag)) {
              return new LayoutCheckDetailEmptyViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_check_detail_empty_view is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCHECKDETAILHEADERVIEW: {
            if ("layout/layout_check_detail_header_view_0".equals(tag)) {
              return new LayoutCheckDetailHeaderViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_check_detail_header_view is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCHECKDETAILTABVIEW: {
            if ("layout/layout_check_detail_tab_view_0".equals(tag)) {
              return new LayoutCheckDetailTabViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_check_detail_tab_view is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCHECKEXPLAINEMPTYVIEW: {
            if ("layout/layout_check_explain_empty_view_0".equals(tag)) {
              return new LayoutCheckExplainEmptyViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_check_explain_empty_view is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCHECKFILTERVIEW: {
            if ("layout/layout_check_filter_view_0".equals(tag)) {
              return new LayoutCheckFilterViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_check_filter_view is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCHECKHOLIDAYHEADVIEW: {
            if ("layout/layout_check_holiday_head_view_0".equals(tag)) {
              return new LayoutCheckHolidayHeadViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_check_holiday_head_view is invalid. Received: " + tag);
          }
          // This is the last registered case, number 31. A new layout would take number 32.
          case  LAYOUT_LAYOUTCHOICEREDOENSUREDIALOG: {
            if ("layout/layout_choice_redo_ensure_dialog_0".equals(tag)) {
              return new LayoutChoiceRedoEnsureDialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_choice_redo_ensure_dialog is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached for unregistered layout ids.
    return null;
  }

  /**
   * This is the variant for layouts inflated into several root views. None of this module's
   * layouts has a case here, so every path returns null; the only effect is the missing-tag
   * check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method. An unknown id therefore skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is inspected. The tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned on every path that does not throw: after the empty-array check, after the tag check,
    // and for ids this mapper does not know.
    return null;
  }

  /**
   * Lookups by tag and by BR id; nothing here binds by tag and the layouts declare no variables.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
