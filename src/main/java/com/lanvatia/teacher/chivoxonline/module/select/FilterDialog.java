/*
 * A dialog for choosing textbooks, with a course list on one side and a book list on the other.
 * When App.arrangeRoute is 0 or 2, stage radio buttons set stageId and call loadCourses, which
 * picks a course and chains into loadBooks. On any other route the stage group is hidden, and one
 * getKWTZBooksByCourse request returns courses with their books attached, which are shown through
 * showGradeList. periodCourseMap holds books already chosen and steers which course is
 * preselected. Book taps go to an OnBookAddListener, and reload reruns initViews with new inputs.
 */
package com.lanvatia.teacher.chivoxonline.module.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseDialog;
import unnamed.BookItem;
import unnamed.CourseCondition;
import unnamed.CourseConditionAdapter;
import unnamed.CourseItem;
import unnamed.SelectableAdapter;
import unnamed.TextBook;
import unnamed.UserInfo;

/**
 * 筛选弹窗
 */
public class FilterDialog extends BaseDialog {
    /**
     * On routes 0 and 2 this list shows CourseItem rows; on other routes it shows CourseCondition
     * rows.
     */
    @BindView(R.id.rv_course)
    RecyclerView courseRecyclerView;
    @BindView(R.id.rv_grade)
    RecyclerView gradeRecyclerView;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    /**
     * Every request casts this to RxAppCompatActivity so the subscription ends at the activity's
     * DESTROY event, so it must be such an activity.
     */
    private Context context;
    private SelectableAdapter<CourseItem> courseAdapter;
    private SelectableAdapter<BookItem> gradeAdapter;
    /**
     * The stage key sent to the API and parsed with Integer.parseInt to index periodCourseMap; a
     * checked radio button replaces it with its tag.
     */
    private String stageId = "1";//学段
    /**
     * The outer key is a stage id, and the non-0/2 route reads key 0. The inner maps hold
     * TextBook values whose course and book ids mark what is already chosen.
     */
    private Map<Integer, Map<Integer, TextBook>> periodCourseMap;
    /**
     * The stage as a 1-based radio button index. When it is 0, initViews reads it from the saved
     * user info, or uses 1 if there is none.
     */
    private int period;
    private OnBookAddListener onBookAddListener;
    /**
     * True when a nonzero period was passed. While it is true, loadCourses matches only the inner
     * entry with key 0, and clears the flag once it finds that course.
     */
    private boolean firstShow = false;
    /**
     * Set by reload. initViews reads it to choose between wiring the radio listeners and calling
     * loadCourses directly. The response callbacks read it to choose between matching preselected
     * courses and restoring courseAdapterPosition.
     */
    private boolean isnotifyDataSetChanged = false;

    /**
     * The last tapped course row, used to restore the selection when data is reloaded; it starts
     * at 0, the first course.
     */
    private int courseAdapterPosition = 0;
    /**
     * The adapter for routes other than 0 and 2; it is created once and kept across reloads.
     */
    private CourseConditionAdapter kWTZCourseConditionAdapter;

    /**
     * Only stores the arguments; views and requests are set up in initViews.
     */
    public FilterDialog(Context context, int period, Map<Integer, Map<Integer, TextBook>> periodCourseMap) {
        super(context);
        this.context = context;
        this.period = period;
        this.periodCourseMap = periodCourseMap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_filter_text_book;
    }

    @Override
    public void initView() {
        coordinatorLayout.setNestedScrollingEnabled(true);
        // Posted so the heights are read after layout, since getHeight returns 0 before the first
        // layout pass.
        coordinatorLayout.post(this::adjustRecyclerHeights);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        gradeRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        //避免刷新动画效果
        AppUtil.disableRecyclerAnimations(courseRecyclerView);
        AppUtil.disableRecyclerAnimations(gradeRecyclerView);

        // The null checks keep adapters from being recreated when reload calls initViews again, so
        // each click listener is registered only once.
        if (gradeAdapter == null) {
            gradeAdapter = new SelectableAdapter<>(false);
            gradeRecyclerView.setAdapter(gradeAdapter);
            gradeAdapter.setOnItemClickListener(this::onGradeItemClick);
        }

        // onStageChecked casts each child to RadioButton and its tag to String, so the group must
        // hold only such buttons.
        final RadioGroup group = (RadioGroup) findViewById(R.id.stage_group);
        if (App.arrangeRoute == 0 || App.arrangeRoute == 2) {

            if (courseAdapter == null) {
                courseAdapter = new SelectableAdapter<>(true);
                courseRecyclerView.setAdapter(courseAdapter);
                courseAdapter.setOnItemClickListener(this::onCourseItemClick);
            }
            // For example, period 0 with saved user info of period 2 checks the second button;
            // with no user info, period becomes 1 and the first button is checked.
            if (period == 0) {
                String userStr = (String) SPUtil.get("user", "user_info", "");
                UserInfo userInfo = GsonUtils.fromJson(userStr, UserInfo.class);
                if (userInfo == null) {
                    period = 1;
                } else {
                    period = userInfo.getPeriod();
                }
            } else {
                firstShow = true;
            }

            if (!isnotifyDataSetChanged) {
                int childCount = group.getChildCount();
                // The listener is set before setChecked, so checking button period - 1 fires
                // onStageChecked, which sets stageId and starts loadCourses. If period exceeds the
                // button count, no button is checked and nothing loads.
                for (int i = 0; i < childCount; i++) {
                    final RadioButton childAt = (RadioButton) group.getChildAt(i);
                    childAt.setOnCheckedChangeListener((buttonView, isChecked) -> onStageChecked(childAt, buttonView, isChecked));
                    if (i == period - 1) {
                        childAt.setChecked(true);
                    }
                }
            } else {
                // On reload the radio buttons keep their listeners and checked state, so courses
                // are fetched again for the current stageId.
                loadCourses();
            }
        } else {
            group.setVisibility(View.GONE);
            if (kWTZCourseConditionAdapter == null) {
                kWTZCourseConditionAdapter = new CourseConditionAdapter();
                courseRecyclerView.setAdapter(kWTZCourseConditionAdapter);
                kWTZCourseConditionAdapter.setOnItemClickListener(this::onConditionItemClick);
            }
            // One request returns every course with its books, so later course taps need no
            // further request.
            ApiRepository.getInstance().getKWTZBooksByCourse()
                    .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<List<CourseCondition>>() {
                        @Override
                        public void _onNext(List<CourseCondition> list) {
                            if (!isnotifyDataSetChanged) {
                                int index = 0;
                                // This route always reads stage key 0 from periodCourseMap.
                                Map<Integer, TextBook> courseBooks = periodCourseMap.get(0);
                                boolean select = false;
                                CourseCondition teamLabel = null;
                                if (courseBooks != null) {
                                    // Finds the first course, in server order, that has any
                                    // already-chosen book, and select breaks the outer loop. For
                                    // example, with chosen books in courses B and C and a list of
                                    // [A, B, C], index becomes 1.
                                    for (CourseCondition s : list) {
                                        for (TextBook b : courseBooks.values()) {
                                            if (b.getCourseId().equals(s.getCourseId())) {
                                                select = true;
                                                teamLabel = s;
                                                break;
                                            }
                                        }//end for course
                                        if (select) {
                                            break;
                                        }
                                    }
                                }
                                if (teamLabel != null) {
                                    index = list.indexOf(teamLabel);
                                }
                                // When nothing matches, index stays 0 and the first course is
                                // selected.
                                courseAdapterPosition = index;
                                kWTZCourseConditionAdapter.setSelectedPosition(index);
                                kWTZCourseConditionAdapter.setNewData(list);
                                courseRecyclerView.scrollToPosition(index);
                                if (!list.isEmpty()) {
                                    showGradeList(list.get(index).getBooks());
                                }
                            } else {
                                // Restores the last tapped course. If courseAdapterPosition is
                                // past the end of the new list, get throws after setNewData, the
                                // exception is swallowed, and the book list is left as it was.
                                try {
                                    kWTZCourseConditionAdapter.setSelectedPosition(courseAdapterPosition);
                                    kWTZCourseConditionAdapter.setNewData(list);
                                    showGradeList(list.get(courseAdapterPosition).getBooks());
                                } catch (Exception e) {
                                }

                            }
                            isnotifyDataSetChanged = false;
                        }
                    });
        }
    }

    /**
     * Gives both lists the full CoordinatorLayout height; their layout params are cast to
     * LinearLayout.LayoutParams, so both must sit in a LinearLayout.
     */
    private void adjustRecyclerHeights() {
        // 获取 CoordinatorLayout 的整体高度
        int parentHeight = coordinatorLayout.getHeight();
        // 设置科目列表的高度
        LinearLayout.LayoutParams courseParams = (LinearLayout.LayoutParams) courseRecyclerView.getLayoutParams();
        courseParams.height = parentHeight;
        courseRecyclerView.setLayoutParams(courseParams);
        // 设置教材列表的高度
        LinearLayout.LayoutParams gradeParams = (LinearLayout.LayoutParams) gradeRecyclerView.getLayoutParams();
        gradeParams.height = parentHeight;
        gradeRecyclerView.setLayoutParams(gradeParams);
    }

    /**
     * Moves the highlight to the tapped book and reports its id and current added flag; the flag
     * itself is not changed here.
     */
    private void onGradeItemClick(BaseQuickAdapter adapter, View view, int position) {
        gradeAdapter.setSelectedPosition(position);
        gradeAdapter.notifyDataSetChanged();
        if (onBookAddListener != null) {
            BookItem item = gradeAdapter.getItem(position);
            onBookAddListener.onBookAdd(item.getBookId(), item.isAdded());
        }
    }

    /**
     * Gets the chosen books for the current stage and requests the tapped course's books; the
     * highlight moves at once, without waiting for the response.
     */
    private void onCourseItemClick(BaseQuickAdapter adapter, View view, int position) {
        //切换科目
        courseAdapterPosition = position;
        CourseItem teamLabel = (CourseItem) adapter.getItem(position);
        Map<Integer, TextBook> books = periodCourseMap.get(Integer.parseInt(stageId));
        loadBooks(teamLabel.getCourseId(), books);

        courseAdapter.setSelectedPosition(position);
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the books of one course in the current stage. On route 2, each book's added flag is
     * recomputed from whether its id appears among the given chosen books; other routes keep the
     * server's flag. A null or empty result clears the list and shows the no-book layout.
     */
    public final void loadBooks(String course, Map<Integer, TextBook> books) {
        ApiRepository.getInstance().getBooksByCourse(stageId, course)
                .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<BookItem>>() {
                    @Override
                    public void _onNext(List<BookItem> list) {
                        if (list != null && list.size() > 0) {
                            if (App.arrangeRoute == 2) {
                                List<String> bookNames = new ArrayList<>();
                                if (books != null) {
                                    for (TextBook book : books.values()) {
                                        bookNames.add(book.getBookId());
                                    }
                                }
                                //遍历 list，标记已选教材
                                for (BookItem item : list) {
                                    if (bookNames.contains(item.getBookId())) {
                                        item.setAdded(true);
                                    } else {
                                        item.setAdded(false);
                                    }
                                }
                            }
                            // For example, added flags of [false, true, true] give select 1; when
                            // no book is added, select equals the list size, one past the end.
                            int select = 0;
                            //循环找到选中的
                            for (BookItem grade : list) {
                                if (grade.isAdded()) {
                                    break;
                                }
                                select++;
                            }
                            gradeAdapter.setNewData(list);
                            gradeRecyclerView.scrollToPosition(select);
                        } else {
                            gradeAdapter.setNewData(new ArrayList<>());
                            // The layout is inflated with a null parent, so explicit MATCH_PARENT
                            // params are set before it becomes the empty view.
                            View inflate = getLayoutInflater().inflate(R.layout.layout_filter_no_book, null);
                            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            gradeAdapter.setEmptyView(inflate);
                        }
                    }
                });
    }

    /**
     * Fetches the courses for stageId and then calls loadBooks, so the book list always follows
     * the course chosen here.
     */
    public final void loadCourses() {
        ApiRepository.getInstance().getCourses(stageId)
                .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<CourseItem>>() {
                    @Override
                    public void _onNext(List<CourseItem> list) {
                        // When firstShow is false, the first course in list order with any chosen
                        // book is selected. When it is true, only the inner entry under key 0
                        // counts, and a match clears firstShow so later loads use the general
                        // rule.
                        if (!isnotifyDataSetChanged) {
                            int index = 0;
                            Map<Integer, TextBook> courseBooks = periodCourseMap.get(Integer.parseInt(stageId));
                            CourseItem teamLabel = null;
                            if (courseBooks != null) {
                                for (CourseItem s : list) {
                                    if (!firstShow) {
                                        for (TextBook b : courseBooks.values()) {
                                            if (b.getCourseId().equals(s.getCourseId())) {
                                                teamLabel = s;
                                                break;
                                            }
                                        }//end for course
                                        if (teamLabel != null) {
                                            break;
                                        }
                                    } else {
                                        if (courseBooks.get(0) != null && courseBooks.get(0).getCourseId().equals(s.getCourseId())) {
                                            firstShow = false;
                                            teamLabel = s;
                                            break;//跳出循环
                                        }
                                    }
                                }
                            }
                            //重载科目列表
                            if (teamLabel != null) {
                                index = list.indexOf(teamLabel);
                            }
                            // When nothing matches, index stays 0 and the first course is
                            // selected.
                            courseAdapterPosition = index;
                            courseAdapter.setSelectedPosition(index);
                            courseAdapter.setNewData(list);
                            courseRecyclerView.scrollToPosition(index);
                            //加载所选科目的教材
                            if (!list.isEmpty()) {
                                loadBooks(list.get(index).getCourseId(), courseBooks);
                            }
                        } else {
                            // Keeps the previously tapped course position; if that position no
                            // longer exists, the first course is used instead.
                            if (courseAdapterPosition >= list.size()) {
                                courseAdapterPosition = 0;
                            }
                            try {
                                Map<Integer, TextBook> courseBooks = periodCourseMap.get(Integer.parseInt(stageId));
                                courseAdapter.setSelectedPosition(courseAdapterPosition);
                                courseAdapter.setNewData(list);
                                loadBooks(list.get(courseAdapterPosition).getCourseId(), courseBooks);
                            } catch (Exception e) {
                            }
                        }
                        isnotifyDataSetChanged = false;
                    }
                });
    }

    /**
     * Fires for both the newly checked and the newly unchecked button, so one stage switch brings
     * two calls. The checked button sets stageId from its tag, highlights itself and loads that
     * stage's courses; the unchecked one drops its highlight.
     */
    public final void onStageChecked(RadioButton group, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {//选中了
            stageId = (String) group.getTag();
            // ARGB colour values: an opaque fill with opaque white text when checked, and a fully
            // transparent background with opaque grey text otherwise.
            buttonView.setBackgroundColor(0xFF3CC668);
            buttonView.setTextColor(0xFFFFFFFF);
            loadCourses();
        } else {
            buttonView.setBackgroundColor(0x00000000);
            buttonView.setTextColor(0xFF696969);
        }
    }

    /**
     * Books are embedded in each CourseCondition, so switching course redraws the book list from
     * memory without a request.
     */
    public final void onConditionItemClick(BaseQuickAdapter adapter, View view, int position) {
        //切换科目
        courseAdapterPosition = position;
        CourseCondition teamLabel = (CourseCondition) adapter.getData().get(position);
        kWTZCourseConditionAdapter.setSelectedPosition(position);
        kWTZCourseConditionAdapter.notifyDataSetChanged();
        showGradeList(teamLabel.getBooks());
    }

    /**
     * Shows the given books and scrolls to the first one marked added; when none is, index ends
     * equal to the list size.
     */
    public final void showGradeList(List<BookItem> list) {
        int index = 0;
        gradeAdapter.setNewData(list);
        for (BookItem grade : list) {
            if (grade.isAdded()) {
                break;
            }
            index++;
        }
        gradeRecyclerView.scrollToPosition(index);
    }

    /**
     * Replaces the inputs and rebuilds the lists in the existing dialog. firstShow is cleared
     * here, but initViews sets it again when period is nonzero on routes 0 and 2.
     */
    public void reload(Context context, int period, Map<Integer, Map<Integer, TextBook>> periodCourseMap) {
        firstShow = false;
        this.context = context;
        this.period = period;
        this.periodCourseMap = periodCourseMap;
        //刷新数据
        this.isnotifyDataSetChanged = true;
        initView();
    }

    public void setOnBookAddListener(OnBookAddListener listener) {
        this.onBookAddListener = listener;
    }

    @Override
    public void dismiss() {
        // release runs after the base dismissal each time the dialog is closed.
        super.dismiss();
        release();
    }

    /**
     * Receives the tapped book's id together with its added flag as the list currently shows it.
     */
    public interface OnBookAddListener {
        void onBookAdd(String bookId, boolean isAdded);
    }
}
