/*
 * Lets the user pick a school stage and then a course, and writes both into the shared book
 * condition record. initView (and later restoreRecord) select the stage stored in the record and
 * load its courses, preselecting the record's course. A stage click reloads the course list, and a
 * course click runs applyCondition. When the course or stage really changes, applyCondition
 * refetches that course's books to reset the book and unit and post change events. Course lists
 * are cached per stage id in four fields, so each stage is fetched from the server at most once
 * after a non-empty reply.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.retrofit.FastObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CourseAdapter;
import unnamed.ConditionChangedEvent;
import unnamed.Course;
import org.greenrobot.eventbus.EventBus;
import unnamed.GradeAdapter;
import unnamed.GradeStage;
import unnamed.ParamsEvent;

public class Condition7Fragment extends BaseConditionFragment implements View.OnClickListener {

    private RecyclerView courseRecyclerView;
    private RecyclerView gradeRecyclerView;
    /**
     * The selected index -1 means no course is chosen, and applyCondition then skips writing the
     * course.
     */
    private CourseAdapter courseAdapter;
    private GradeAdapter gradeAdapter;
    private List<Course.Book> selectData;

    /**
     * Cache for stage id "0". It stays null until a non-empty reply arrives, and null makes
     * loadCoursesForGrade call the server.
     */
    private List<Course> allData;
    private List<Course> smallData;
    private List<Course> midData;
    private List<Course> highData;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_book_condition7;
    }

    @Override
    public void initData() {

    }

    @Override
    public void restoreRecord(BookConditionRecord conditionRecord) {
        this.conditionRecord = conditionRecord;
        final int gradeStageId = conditionRecord.getGrade().getGradeStageId();
        // The stage id doubles as the list position, because initView adds the four stages in id
        // order "0" to "3". For example, stage 2 selects row 2.
        gradeAdapter.setSelectedIndex(gradeStageId);
        gradeAdapter.notifyDataSetChanged();
        // isFirst true makes the reloaded list preselect the record's course instead of leaving it
        // unselected.
        loadCoursesForGrade(String.valueOf(gradeStageId), "", true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        courseRecyclerView = view.findViewById(R.id.rv_course);
        gradeRecyclerView = view.findViewById(R.id.rv_grade);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseAdapter = new CourseAdapter(R.layout.item_select_book_center);
        courseRecyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onCourseClick(adapter, view1, position);
        });
        gradeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        gradeAdapter = new GradeAdapter(R.layout.item_select_book_center);
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemClickListener((adapter, view12, position) -> {
            onGradeClick(adapter, view12, position);
        });
        // The ids must stay "0" to "3" in this order: the selection uses the stage id as its
        // position, and both cacheCourses and loadCoursesForGrade switch on these strings.
        final ArrayList<GradeStage> mGrades = new ArrayList<>();
        mGrades.add(new GradeStage("0", "全部"));
        mGrades.add(new GradeStage("1", "小学"));
        mGrades.add(new GradeStage("2", "初中"));
        mGrades.add(new GradeStage("3", "高中"));
        gradeAdapter.setNewData(mGrades);
        // conditionRecord must already hold a BookConditionRecord with a grade before the view is
        // built, or this cast and getGrade fail.
        final int gradeStageId = ((BookConditionRecord) conditionRecord).getGrade().getGradeStageId();
        gradeAdapter.setSelectedIndex(gradeStageId);
        gradeAdapter.notifyDataSetChanged();
        loadCoursesForGrade(String.valueOf(gradeStageId), "", true);
    }

    private void onGradeClick(BaseQuickAdapter adapter, View view12, int position) {
        gradeAdapter.setSelectedIndex(position);
        gradeAdapter.notifyDataSetChanged();
        // Only the stage list and course list change here; the record keeps its old course until a
        // course is clicked.
        String id = gradeAdapter.getData().get(position).getId();
        loadCoursesForGrade(id, "", false);
    }

    private void onCourseClick(BaseQuickAdapter adapter, View view1, int position) {
        courseAdapter.setSelectedIndex(position);
        courseAdapter.notifyDataSetChanged();
        applyCondition();
    }

    @Override
    public void reset() {

    }

    @Override
    public void applyCondition() {
        // With no courses or no selected course, the record is left unchanged and only the base
        // behaviour runs.
        if (courseAdapter.getData() == null || courseAdapter.getData().isEmpty()) {
            super.applyCondition();
            return;
        }
        if (courseAdapter.getSelectedIndex() == -1) {
            super.applyCondition();
            return;
        }
        // The old course and stage are saved before they are overwritten so the change test below
        // can compare them.
        final int courseId = ((BookConditionRecord) conditionRecord).courseId;
        final int gradeStageId = ((BookConditionRecord) conditionRecord).getGrade().getGradeStageId();
        ((BookConditionRecord) conditionRecord).courseId = courseAdapter.getData().get(courseAdapter.getSelectedIndex()).getId();
        ((BookConditionRecord) conditionRecord).courseName = courseAdapter.getData().get(courseAdapter.getSelectedIndex()).getName();
        if (gradeAdapter.getSelectedIndex() !=-1 && gradeAdapter.getData() != null && !gradeAdapter.getData().isEmpty()){
            ConditionRecord.GradeInfo gradeInfo = new ConditionRecord.GradeInfo();
            // Stage ids are stored as strings in the adapter, so they are parsed back to the int
            // the record keeps.
            gradeInfo.setGradeStageId(Integer.parseInt(gradeAdapter.getData().get(gradeAdapter.getSelectedIndex()).getId()));
            gradeInfo.setGradeName(gradeAdapter.getData().get(gradeAdapter.getSelectedIndex()).getName());
            ((BookConditionRecord) conditionRecord).setGrade(gradeInfo);
        }
        final int courseId1 = ((BookConditionRecord) conditionRecord).courseId;
        final int gradeStageId1 = ((BookConditionRecord) conditionRecord).getGrade().getGradeStageId();
        // Clicking the already chosen course on the same stage posts nothing new, because the book
        // and unit refetch only runs on a change.
        if (courseId != courseId1 || gradeStageId != gradeStageId1) {
            // The fetch is asynchronous, so its events are posted after super.applyCondition has
            // already returned.
            fetchBooksForGrade(gradeStageId1, courseId1);
        }
        super.applyCondition();
    }

    public final void loadCoursesForGrade(String id, String isProf, final boolean isFirst) {
        // 清空上一次的选中状态
        courseAdapter.setSelectedIndex(-1);
        // Cached lists are served without a request. Ids other than "0" to "3", or stages whose
        // reply was empty, always go to the server.
        if (id.equals("0") && allData != null) {
            showCourses(allData, isFirst);
            return;
        }
        if (id.equals("1") && smallData != null) {
            showCourses(smallData, isFirst);
            return;
        }
        if (id.equals("2") && midData != null) {
            showCourses(midData, isFirst);
            return;
        }
        if (id.equals("3") && highData != null) {
            showCourses(highData, isFirst);
            return;
        }
        final String gradeStageId = id;
        ApiRepository.getInstance()
                .listBook(gradeStageId, isProf)
                .subscribe(new FastObserver<List<Course>>() {
                    @Override
                    public void _onNext(List<Course> list) {
                        cacheCourses(list, gradeStageId, isFirst);
                    }
                });
    }

    /**
     * The reply is shown in every case, but only a non-empty list for a known stage id is stored,
     * so an empty reply is fetched again next time.
     */
    public final void cacheCourses(List<Course> courses, final String gradeStageId, boolean isFirst) {
        List<Course> newData = courses;
        if (courses != null && courses.size() > 0) {
            switch (gradeStageId) {
                case "0":
                    this.allData = newData;
                    break;
                case "1":
                    this.smallData = newData;
                    break;
                case "2":
                    this.midData = newData;
                    break;
                case "3":
                    this.highData = newData;
                    break;
                default:
                    break;
            }
        }
        showCourses(newData, isFirst);
    }

    public final void showCourses(List<Course> courses, final boolean isFirst) {
        courseAdapter.setNewData(courses);
        // Only the first load picks a course. Later stage switches leave the selection at -1 until
        // the user clicks.
        if (isFirst && courses != null && courses.size() > 0) {
            selectCourseById(courses);
        }
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the record's courseId in the list and falls back to the first row. For example, with
     * courseId 5 and courses 3 and 8, row 0 is selected.
     */
    public final void selectCourseById(List<Course> list) {
        final int courseId = ((BookConditionRecord) conditionRecord).courseId;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == courseId) {
                courseAdapter.setSelectedIndex(i);
                courseAdapter.notifyDataSetChanged();
                return;
            }
        }
        courseAdapter.setSelectedIndex(0);
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the stage's courses again, takes the first book of the matching course (or 0 and an
     * empty name if it has none), and clears the unit. If no course matches, the book fields keep
     * their old values. It then posts the course name under this fragment's tag and a change event
     * that carries the record.
     */
    public final void fetchBooksForGrade(final int gradeStageId, final int courseId) {
        ApiRepository.getInstance().listBook(String.valueOf(gradeStageId), "")
                .subscribe(new FastObserver<List<Course>>() {
                    @Override
                    public void _onNext(List<Course> list) {
                        // Books are looked up in a fresh reply, not the cache, so the first book
                        // reflects the server's current order.
                        for (Course course: list) {
                            if (course.getId() != courseId) {
                                continue;
                            }
                            final List<Course.Book> books = course.getBooks();
                            if (books != null && !books.isEmpty()) {
                                ((BookConditionRecord) conditionRecord).bookId = Integer.parseInt(books.get(0).getId());
                                ((BookConditionRecord) conditionRecord).bookName = books.get(0).getName();
                            } else {
                                ((BookConditionRecord) conditionRecord).bookId = 0;
                                ((BookConditionRecord) conditionRecord).bookName = "";
                            }
                            break;
                        }
                        ((BookConditionRecord) conditionRecord).unitId = 0;
                        ((BookConditionRecord) conditionRecord).unitName = "";
                        Map<String, Object> map = new HashMap<>();
                        map.put(tag,  ((BookConditionRecord) conditionRecord).courseName);
                        EventBus.getDefault().post(new ParamsEvent(map));
                        EventBus.getDefault().post(new ConditionChangedEvent(conditionRecord));
                    }
                });
    }

}
