/*
 * Runs a three-step picker: first a course, then a stage and a book, then a unit. Four lists hold
 * these choices, and each list's ChoiceAdapter keeps the selected index. Courses are fetched once,
 * with a "全部" entry added at the front. restoreSelection replays the stored BookConditionRecord by
 * matching ids and fetches units for the stored book. applyStep shows the panel for the current
 * step and colours the headers and circles. Choosing "全部" as the course, or choosing any unit,
 * calls saveCondition, which writes ids and names back into the record and posts events only when
 * an id changed.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;
import unnamed.ConditionChangedEvent;
import unnamed.ParamsEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.UnitLike;
import unnamed.UnitModels;

/**
 * 书本筛选条件：依次选择教材、书本、单元。
 */
public class Condition6Fragment extends BaseConditionFragment implements View.OnClickListener {

    /**
     * Server course list with the synthetic "全部" entry at index 0, so its indexes line up with
     * courseAdapter positions and with courseAdapter.getSelectedIndex() in saveCondition.
     */
    private List<UnitModels> courses;
    private View circle1;
    private View circle2;
    private TextView bookNameView;
    private TextView gradeView;
    private TextView unitView;
    private View circle3;
    private TextView stageTitleView;
    private RecyclerView courseRecyclerView;
    private RecyclerView stageRecyclerView;
    private RecyclerView gradeRecyclerView;
    private RecyclerView unitRecyclerView;
    private ChoiceAdapter<UnitModels> courseAdapter;
    private ChoiceAdapter<UnitModels.StageItem> stageAdapter;
    private ChoiceAdapter<UnitModels.BookItem> gradeAdapter;
    private ChoiceAdapter<UnitModels.UnitItem> unitAdapter;
    /**
     * Container for the stage and book lists; step 0 hides it and step 1 shows it, and step 2
     * leaves it as step 1 set it.
     */
    private View gradeParent;
    /**
     * Current step, 0 to 2; -1 means no step is drawn yet, so the next applyStep call always
     * redraws.
     */
    private int step = -1;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_book_condition;
    }

    @Override
    public void initData() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so _onNext
        // never touches views after that.
        ApiRepository.getInstance().getZxxlBooks().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<List<UnitModels>>() {
            @Override
            public void _onNext(List<UnitModels> value) {
                if (value != null) {
//              全部
                    value.add(0, new UnitModels("全部"));
                    courses = value;

                    // restoreSelection needs both courses and conditionRecord and returns early
                    // until both exist; calling it here and in onDataReady covers either arrival
                    // order.
                    restoreSelection();
                }
            }
        });
    }

    @Override
    public void onDataReady() {
        // Second entry point for restoreSelection, for the case where the record becomes ready
        // after the courses have loaded.
        restoreSelection();
    }

    @Override
    public void initView(View rootView) {

        circle1 = rootView.findViewById(R.id.circle_1);
        circle2 = rootView.findViewById(R.id.circle_2);
        circle3 = rootView.findViewById(R.id.circle_3);
        bookNameView = rootView.findViewById(R.id.tv_book_name);
        gradeView = rootView.findViewById(R.id.tv_grade);
        unitView = rootView.findViewById(R.id.tv_unit);
        stageTitleView = rootView.findViewById(R.id.tv_stage_title);
        gradeParent = rootView.findViewById(R.id.grade_parent);
        circle1.setOnClickListener(this);
        circle2.setOnClickListener(this);
        circle3.setOnClickListener(this);
        bookNameView.setOnClickListener(this);
        gradeView.setOnClickListener(this);
        unitView.setOnClickListener(this);
        stageTitleView.setOnClickListener(this);


        courseRecyclerView = rootView.findViewById(R.id.rv_course);
        // true shows the check icon on the selected row; 15 is the text size in dip.
        courseAdapter = new ChoiceAdapter<>(true, 15);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseRecyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {

            courseAdapter.setSelectedIndex(position);
            courseAdapter.notifyDataSetChanged();
            bookNameView.setText(courseAdapter.getItem(position).getName());
            // Picking "全部" commits at once and skips the book and unit steps; any other course
            // moves to step 1.
            if (position == 0) {
                saveCondition();
            } else {
                applyStep(1);
            }
        });

        stageRecyclerView = rootView.findViewById(R.id.rv_stage);
        // Stage rows mark the selection with a background colour instead of the check icon.
        stageAdapter = new ChoiceAdapter<UnitModels.StageItem>(false, 15);
        stageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stageRecyclerView.setAdapter(stageAdapter);
        stageAdapter.setOnItemClickListener((ada, view, position) -> {
            stageAdapter.setSelectedIndex(position);
            stageAdapter.notifyDataSetChanged();
            // The book list is about to be replaced by this stage's books, so the old book index
            // would point into the wrong list.
            gradeAdapter.setSelectedIndex(-1);
            UnitModels.StageItem item = (UnitModels.StageItem) ada.getItem(position);
            gradeAdapter.setNewData(item.getBooks());
            gradeRecyclerView.smoothScrollToPosition(0);
            gradeView.setText("请选择书本");
        });


        gradeRecyclerView = rootView.findViewById(R.id.rv_grade);
        gradeAdapter = new ChoiceAdapter<UnitModels.BookItem>(true, 13);
        gradeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemClickListener((ada, view, position) -> {
            gradeAdapter.setSelectedIndex(position);
            gradeAdapter.notifyDataSetChanged();
            // The label joins the selected stage name and the book name with a space; for example,
            // stage "S" and book "B" give "S B".
            gradeView.setText(stageAdapter.getItem(stageAdapter.getSelectedIndex()).getName() + " " + gradeAdapter.getItem(position).getName());
            UnitModels.BookItem item = (UnitModels.BookItem) ada.getItem(position);

            // Units load per book. The unit selection was already cleared when step 1 was entered,
            // so the new list starts with nothing selected until the user picks a row.
            ApiRepository.getInstance().getZxxlUnits(item.getBookId()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<List<UnitModels.UnitItem>>() {
                @Override
                public void _onNext(List<UnitModels.UnitItem> value) {

                    // "全部" at position 0 lets saveCondition treat unit index 0 like no unit and
                    // store unitId 0.
                    value.add(0, new UnitModels.UnitItem("全部"));
                    unitAdapter.setNewData(value);
                    applyStep(2);

                }
            });

        });

        unitRecyclerView = rootView.findViewById(R.id.rv_unit);
        unitAdapter = new ChoiceAdapter<>(true, 15);
        unitRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        unitRecyclerView.setAdapter(unitAdapter);
        // Any unit row, "全部" included, finishes the picker and commits the condition.
        unitAdapter.setOnItemClickListener((ada, view, position) -> {
            unitAdapter.setSelectedIndex(position);
            unitAdapter.notifyDataSetChanged();
            unitView.setText(unitAdapter.getItem(position).getName());
            saveCondition();
        });


    }

    @Override
    public void onClick(View v) {
        // The circles and their labels jump between steps; step 1 needs a chosen course and step 2
        // needs both a stage and a book, otherwise a toast is shown instead.
        switch (v.getId()) {
            case R.id.circle_1:
            case R.id.tv_book_name:
                applyStep(0);
                break;
            case R.id.circle_2:
            case R.id.tv_grade:
                if (courseAdapter.getSelectedIndex() != -1) {
                    applyStep(1);

                } else {
                    ToastUtil.show("请选择教材");
                }
                break;
            case R.id.circle_3:
            case R.id.tv_unit:
                if (stageAdapter.getSelectedIndex() != -1 && gradeAdapter.getSelectedIndex() != -1) {
                    applyStep(2);

                } else {
                    ToastUtil.show("请选择书本");
                }
                break;
        }
    }


    /**
     * Switches the visible panel and the highlight colours. Step 0 clears the stage and book
     * selections; step 1 checks that the course has books, then restores or loads the stage and
     * book lists; step 2 shows the unit list.
     */
    public final void applyStep(int step) {

        // Calls for the current step do nothing, which is why saveCondition sets step back to -1.
        if (step == this.step) {
            return;
        }


        this.step = step;


        // Whichever step is active gets the 0xff3ec76a text colour, and the other two labels get
        // 0xff9a9a9a.
        if (step == 0) {

            bookNameView.setTextColor(0xff3ec76a);
            gradeView.setTextColor(0xff9a9a9a);
            unitView.setTextColor(0xff9a9a9a);
            circle2.setBackgroundResource(R.drawable.stroke_green);
            circle3.setBackgroundResource(R.drawable.stroke_green);
            stageTitleView.setText("选择教材");
            gradeView.setText("请选择书本");
            unitView.setText("请选择单元");
            gradeParent.setVisibility(View.GONE);
            unitRecyclerView.setVisibility(View.GONE);
            stageAdapter.setSelectedIndex(-1);
            stageAdapter.notifyDataSetChanged();

            gradeAdapter.setSelectedIndex(-1);
            gradeAdapter.notifyDataSetChanged();

            // A chosen course fills circle 1 and scrolls to that course; with no course chosen,
            // the circle stays outlined.
            if (courseAdapter.getSelectedIndex() != -1) {
                circle1.setBackgroundResource(R.drawable.shape_circle_bg);
                courseRecyclerView.smoothScrollToPosition(courseAdapter.getSelectedIndex());
            } else {
                circle1.setBackgroundResource(R.drawable.stroke_green);

            }


        } else if (step == 1) {

            try {
                UnitModels item = courseAdapter.getItem(courseAdapter.getSelectedIndex());

                // Only the first stage is checked. If the course has no stages, or its first stage
                // has no books, the step falls back to 0 with a toast; this recursive call
                // succeeds because this.step is already 1.
                if (item == null || item.getStages() == null || item.getStages().isEmpty()
                        || item.getStages().get(0) == null
                        || item.getStages().get(0).getBooks() == null
                        || item.getStages().get(0).getBooks().size() == 0) {
                    ToastUtil.show("请选择教材");
                    applyStep(0);
                    return;
                }


                bookNameView.setTextColor(0xff9a9a9a);
                gradeView.setTextColor(0xff3ec76a);
                unitView.setTextColor(0xff9a9a9a);

                circle3.setBackgroundResource(R.drawable.stroke_green);


                stageTitleView.setText("选择书本");
                unitView.setText("请选择单元");
                gradeParent.setVisibility(View.VISIBLE);
                unitRecyclerView.setVisibility(View.GONE);

                // Entering step 1 always drops the unit choice, because a new book brings a new
                // unit list.
                unitAdapter.setSelectedIndex(-1);
                unitAdapter.notifyDataSetChanged();

                // Coming back with a book already chosen keeps the lists as they are and scrolls
                // to that book. Otherwise the course's stages are loaded, stage 0 is preselected
                // and its books are shown.
                if (gradeAdapter.getSelectedIndex() != -1) {
                    circle2.setBackgroundResource(R.drawable.shape_circle_bg);
                    gradeRecyclerView.smoothScrollToPosition(gradeAdapter.getSelectedIndex());

                } else {
                    circle2.setBackgroundResource(R.drawable.stroke_green);
                    item = courseAdapter.getItem(courseAdapter.getSelectedIndex());
                    // The index is set before setNewData so the rebind already draws stage 0 as
                    // selected.
                    stageAdapter.setSelectedIndex(0);
                    stageAdapter.setNewData(item.getStages());
                    gradeAdapter.setNewData(item.getStages().get(0).getBooks());
                    gradeRecyclerView.smoothScrollToPosition(0);
                }
            } catch (Exception e) {
            }

        } else if (step == 2) {
            try {
                bookNameView.setTextColor(0xff9a9a9a);
                gradeView.setTextColor(0xff9a9a9a);
                unitView.setTextColor(0xff3ec76a);

                circle1.setBackgroundResource(R.drawable.shape_circle_bg);
                circle2.setBackgroundResource(R.drawable.shape_circle_bg);
                stageTitleView.setText("选择单元");
                unitRecyclerView.setVisibility(View.VISIBLE);
                // A chosen unit fills circle 3 and is scrolled into view; otherwise the list
                // starts at the top with an outlined circle.
                if (unitAdapter.getSelectedIndex() != -1) {
                    circle3.setBackgroundResource(R.drawable.shape_circle_bg);
                    unitRecyclerView.smoothScrollToPosition(unitAdapter.getSelectedIndex());
                } else {
                    circle3.setBackgroundResource(R.drawable.stroke_green);
                    unitRecyclerView.smoothScrollToPosition(0);
                }


            } catch (Exception e) {
            }


        }

    }

    /**
     * Builds the display title. For example, course "A" with no book gives "A", and an empty
     * course and book give "教材". Course "A", book "B" and unit "C" give "ABC" with no separator;
     * with an empty unit the result is "AB".
     */
    public final String composeTitle(String course, String name, String unit) {
//        书本为空时，只显示courseName
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(course)) {
                return "教材";
            } else {
                return course;
            }

        } else {
            return course + name + unit;
        }
    }

    /**
     * Replays the stored record in order: course id, then book id across all stages, then an async
     * unit fetch. indexArray is an array so the anonymous observer below can read and update it.
     */
    private void restoreSelection() {
//        [course, stage, book, unit]
        int[] indexArray = new int[]{-1, -1, -1, -1};
        if (conditionRecord == null
                || !(conditionRecord instanceof BookConditionRecord)
                || courses == null || courses.size() <= 0) {
            return;
        }

        // Courses are matched by id, not by position; the first matching course wins.
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).getCourseId() == ((BookConditionRecord) conditionRecord).courseId) {
                indexArray[0] = i;
                selectCourse(i);
                // Draws step 0 with the restored course; stage and book lists are filled further
                // below.
                applyStep(0);
                break;
            }
        }
        // A stored course that is missing from the list still fills the adapter, with nothing
        // selected, at step 0.
        if (indexArray[0] == -1) {
            courseAdapter.setNewData(courses);
            applyStep(0);
            return;
        }


//        for grade
        List<UnitModels.StageItem> stages = courses.get(indexArray[0]).getStages();
        if (stages != null && stages.size() > 0) {
//            [s,g]
            out:
            for (int i = 0; i < stages.size(); i++) {
                for (int j = 0; stages.get(i).getBooks() != null && j < stages.get(i).getBooks().size(); j++) {
                    if (stages.get(i).getBooks().get(j).getBookId() == ((BookConditionRecord) conditionRecord).bookId) {
                        indexArray[1] = i;
                        indexArray[2] = j;
                        // applyStep(1) loads stage 0's books as a placeholder; the unit callback
                        // later swaps in the matched stage and book.
                        applyStep(1);
                        break out;
                    }
                }
            }
        }
        // If no book matched (for example, a record saved with bookId 0), the restore stops here
        // and no units are fetched.
        if (indexArray[2] == -1) {
            return;
        }


//        最后一步：加载并选中单元
        ApiRepository.getInstance().getZxxlUnits(((BookConditionRecord) conditionRecord).bookId).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<List<UnitModels.UnitItem>>() {
            @Override
            public void _onNext(List<UnitModels.UnitItem> data) {

                // Stage and book are selected only after units arrive, so the book panel switches
                // to the matched stage just as step 2 is drawn.
                selectStageAndGrade(courses.get(indexArray[0]).getStages(), indexArray[1], indexArray[2]);
                if (indexArray[1] >= 0) {
                    stageRecyclerView.scrollToPosition(indexArray[1]);
                }

                if (indexArray[2] >= 0) {
                    gradeRecyclerView.scrollToPosition(indexArray[2]);
                }

                // Prepending "全部" keeps unit indexes equal to unitAdapter positions, the same
                // layout the book click handler builds.
                data.add(0, new UnitModels.UnitItem("全部"));

                // Looks up the stored unitId in the fetched list, including the prepended entry,
                // and keeps the first match.
                for (int u = 0; u < data.size(); u++) {
                    if (data.get(u).getUnitId() == ((BookConditionRecord) conditionRecord).unitId) {
                        indexArray[3] = u;
                        break;
                    }
                }
                // The index is set before setNewData so the rebind shows the restored unit as
                // selected.
                unitAdapter.setSelectedIndex(indexArray[3]);
                unitAdapter.setNewData(data);
                if (indexArray[3] >= 0) {
                    unitView.setText(data.get(indexArray[3]).getName());
                }
                applyStep(2);


            }
        });


    }

    /**
     * Sets the index first and then the data, so the rebind marks the row; the header label shows
     * the course name.
     */
    public final void selectCourse(int index) {
        courseAdapter.setSelectedIndex(index);
        courseAdapter.setNewData(courses);
        bookNameView.setText(courses.get(index).getName());
    }

    /**
     * Same order as selectCourse, and the label uses the "stage book" form of the book click
     * handler.
     */
    public final void selectGrade(String stageName, List<UnitModels.BookItem> books, int selectedIndex) {

        gradeAdapter.setSelectedIndex(selectedIndex);
        gradeAdapter.setNewData(books);
        gradeView.setText(stageName + " " + books.get(selectedIndex).getName());
    }

    /**
     * The stage index picks which stage's books fill the book list and which name prefixes the
     * label.
     */
    public final void selectStageAndGrade(List<UnitModels.StageItem> stages, int indexOfStage, int indexOfGrade) {
        stageAdapter.setSelectedIndex(indexOfStage);
        stageAdapter.setNewData(stages);

        List<UnitModels.BookItem> books = stages.get(indexOfStage).getBooks();
        String stageName = stages.get(indexOfStage).getName();
        selectGrade(stageName, books, indexOfGrade);
        // Scrolls the book list back to the top after its data is replaced.
        gradeRecyclerView.scrollToPosition(0);
    }


    @Override
    public void saveCondition() {
        if (conditionRecord instanceof BookConditionRecord) {
            if (courseAdapter.getSelectedIndex() != -1) {
                // courses and courseAdapter share positions, so the selected index reads the same
                // course from either.
                UnitModels course = courses.get(courseAdapter.getSelectedIndex());
                int cid = ((BookConditionRecord) conditionRecord).courseId;
                int bid = ((BookConditionRecord) conditionRecord).bookId;
                int uid = ((BookConditionRecord) conditionRecord).unitId;
                ((BookConditionRecord) conditionRecord).courseId = course.getCourseId();
                ((BookConditionRecord) conditionRecord).courseName = course.getName();

                if (gradeAdapter.getSelectedIndex() != -1) {
                    // The book is read through the course's own stage list, which relies on
                    // stageAdapter and gradeAdapter holding indexes into that course's stages.
                    UnitModels.BookItem book = course.getStages().get(stageAdapter.getSelectedIndex()).getBooks().get(gradeAdapter.getSelectedIndex());
                    ((BookConditionRecord) conditionRecord).bookId = book.getBookId();
                    ((BookConditionRecord) conditionRecord).bookName = book.getName();
                } else {
                    ((BookConditionRecord) conditionRecord).bookId = 0;
                    ((BookConditionRecord) conditionRecord).bookName = "";
                }

                if (gradeAdapter.getSelectedIndex() != -1 && unitAdapter.getSelectedIndex() != -1 && unitAdapter.getSelectedIndex() != 0) {
                    UnitModels.UnitItem unit = unitAdapter.getItem(unitAdapter.getSelectedIndex());
                    ((BookConditionRecord) conditionRecord).unitId = unit.getUnitId();
                    ((BookConditionRecord) conditionRecord).unitName = unit.getName();

                } else {
                    ((BookConditionRecord) conditionRecord).unitId = 0;
                    ((BookConditionRecord) conditionRecord).unitName = "";
                }


                if (cid != ((BookConditionRecord) conditionRecord).courseId
                        || bid != ((BookConditionRecord) conditionRecord).bookId
                        || uid != ((BookConditionRecord) conditionRecord).unitId) {
                    Map<String, Object> map = new HashMap<>();
                    // The title is stored under this fragment's tag. Course id 0 shows "教材"
                    // instead of the name; for example, course "A", book "B" and no unit give
                    // "AB".
                    map.put(tag, composeTitle(course.getCourseId() == 0 ? "教材" : course.getName(), ((BookConditionRecord) conditionRecord).bookName, ((BookConditionRecord) conditionRecord).unitName));
                    EventBus.getDefault().post(new ParamsEvent(map));
                    EventBus.getDefault().post(new ConditionChangedEvent(this.conditionRecord));
                }

            }
        }
        // The parent's save runs even when the record is not a BookConditionRecord or no course is
        // chosen.
        super.saveCondition();
        // Resetting step makes the next applyStep call redraw, even for the step shown before the
        // save.
        step = -1;
    }

    /**
     * Single-choice list adapter that tracks one selected position. Callers must set the index and
     * then call setNewData or notifyDataSetChanged so rows are redrawn.
     */
    public class ChoiceAdapter<T extends UnitLike> extends BaseQuickAdapter<T, BaseViewHolder> {

        private boolean showSelected;
        private int selectedIndex = -1;
        private int textSize;

        public ChoiceAdapter(boolean showSelected, int size) {
            super(R.layout.item_simple, new ArrayList<>());
            this.showSelected = showSelected;
            this.textSize = size;
        }

        @Override
        public void convert(BaseViewHolder helper, T item) {
            helper.setText(R.id.tv_name, item.getName());
            ((TextView) helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            // The row's position is found with indexOf, so an item counts as selected only if its
            // first equal entry in the data sits at selectedIndex.
            boolean selected = getData().indexOf(item) == selectedIndex;
            if (showSelected) {
                if (selected) {
                    helper.setVisible(R.id.iv_selected, true);
                } else {
                    // setGone(..., false) hides the check icon on rows that are not selected.
                    helper.setGone(R.id.iv_selected, false);
                }
            } else {
                helper.setGone(R.id.iv_selected, false);
                // Without the icon, the selected row gets an opaque white background and every
                // other row a fully transparent one.
                helper.itemView.setBackgroundColor(selected ? 0xffffffff : 0x00000000);
            }

            Context context = mContext;
            // Selected rows use the primary colour resource for the name text, and all other rows
            // use the main-title colour.
            if (selected) {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.color_primary_N1));
            } else {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.color_text_mainTitle_nav_N5));
            }
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Only stores the index; -1 means no selection, and nothing is redrawn until the caller
         * refreshes the list.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }


    }
}
