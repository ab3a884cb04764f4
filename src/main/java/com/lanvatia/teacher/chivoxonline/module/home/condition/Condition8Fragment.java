/*
 * Lets the user pick a book and then one of its units, and writes both into the shared book
 * condition record. loadBooks fetches the courses for the record's stage and shows the books of
 * the record's course. It selects the record's book, or the first book, and then calls fetchUnits.
 * fetchUnits shows that book's units behind an extra leading entry and preselects the record's
 * unit. A unit click runs applyCondition, which stores the unit and book and posts events only
 * when either one changed. The book list sits in rv_grade and the unit list in rv_course.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.retrofit.FastObserver;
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

import unnamed.BookAdapter;
import androidx.core.content.ContextCompat;
import unnamed.ConditionChangedEvent;
import unnamed.Course;
import org.greenrobot.eventbus.EventBus;
import unnamed.ParamsEvent;
import unnamed.UnitLike;
import unnamed.UnitModels;

public class Condition8Fragment extends BaseConditionFragment implements View.OnClickListener {

    private RecyclerView courseRecyclerView;
    private RecyclerView gradeRecyclerView;
    /**
     * Units, with the extra leading entry at position 0 added by fetchUnits.
     */
    private UnitAdapter<UnitModels.UnitItem> unitAdapter;
    /**
     * Holds the Course.Book items of one course, despite the field name.
     */
    private BookAdapter gradeAdapter;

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
        // The stage id is turned into the string form that listBook takes.
        loadBooks(conditionRecord.getGrade().getGradeStageId() + "","");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        gradeRecyclerView = view.findViewById(R.id.rv_grade);
        courseRecyclerView = view.findViewById(R.id.rv_course);
        gradeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        gradeAdapter = new BookAdapter(R.layout.item_select_book_part, false);
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onGradeClick(adapter, view1, position);
        });
        // The flag turns on the check-mark display, and 15 is the text size in sp.
        unitAdapter = new UnitAdapter<UnitModels.UnitItem>(true, 15);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseRecyclerView.setAdapter(unitAdapter);
        unitAdapter.setOnItemClickListener((adapter, view12, position) -> {
            onUnitClick(adapter, view12, position);
        });
        loadBooks(((BookConditionRecord) conditionRecord).getGrade().getGradeStageId() + "","");
    }

    private void onGradeClick(BaseQuickAdapter adapter, View view12, int position) {
        gradeAdapter.setSelectedIndex(position);
        gradeAdapter.notifyDataSetChanged();
        // Picking a book reloads its units at once, but the record is only updated after a unit is
        // clicked.
        fetchUnits(Integer.parseInt(gradeAdapter.getData().get(gradeAdapter.getSelectedIndex()).getId()));
    }

    private void onUnitClick(BaseQuickAdapter adapter, View view1, int position) {
        unitAdapter.setSelectedIndex(position);
        unitAdapter.notifyDataSetChanged();
        applyCondition();
    }

    @Override
    public void reset() {

    }

    @Override
    public void applyCondition() {
        // The old book and unit are saved so the change test below can tell whether anything new
        // was picked.
        final int bookId = ((BookConditionRecord) conditionRecord).bookId;
        final int unitId = ((BookConditionRecord) conditionRecord).unitId;
        if (conditionRecord instanceof BookConditionRecord && unitAdapter.getSelectedIndex() != -1) {
            ((BookConditionRecord)conditionRecord).unitId = unitAdapter.getData().get(unitAdapter.getSelectedIndex()).getId();
            ((BookConditionRecord)conditionRecord).unitName = unitAdapter.getData().get(unitAdapter.getSelectedIndex()).getName();
            // The book is copied only when one is selected; otherwise the record keeps its
            // previous book.
            if (gradeAdapter.getSelectedIndex() != -1){
                ((BookConditionRecord)conditionRecord).bookId = Integer.parseInt(gradeAdapter.getData().get(gradeAdapter.getSelectedIndex()).getId());
                ((BookConditionRecord)conditionRecord).bookName = gradeAdapter.getData().get(gradeAdapter.getSelectedIndex()).getName();
            }
            if (bookId != ((BookConditionRecord)conditionRecord).bookId || unitId != ((BookConditionRecord)conditionRecord).unitId) {
                Map<String, Object> map = new HashMap<>();
                // The leading entry is recognised by its label, and then the book name is sent
                // instead of the unit name.
                String id = unitAdapter.getData().get(unitAdapter.getSelectedIndex()).getName().equals("全部") ? ((BookConditionRecord)conditionRecord).bookName :unitAdapter.getData().get(unitAdapter.getSelectedIndex()).getName();
                map.put(tag, id);
                EventBus.getDefault().post(new ParamsEvent(map));
                EventBus.getDefault().post(new ConditionChangedEvent(conditionRecord));
            }
        }
        super.applyCondition();
    }

    public final void loadBooks(String gradeStageId, String isProf) {
        // If the reply yields no books, the old book rows stay on screen but with no selection.
        gradeAdapter.setSelectedIndex(-1);
        ApiRepository.getInstance()
                .listBook(gradeStageId, isProf)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<Course>>() {
                    @Override
                    public void _onNext(List<Course> list) {
                        try {
                            List<Course.Book> newData = null;
                            int courseId = ((BookConditionRecord) conditionRecord).courseId;
                            int bookId = ((BookConditionRecord) conditionRecord).bookId;
                            // A courseId of 0 means no course was chosen yet, so the first course
                            // that has any books is used.
                            if (courseId == 0) {
                                for (Course course: list) {
                                    if (course.getBooks() != null && !course.getBooks().isEmpty()) {
                                        newData = course.getBooks();
                                        break;
                                    }
                                }
                            } else {
                                for (Course course: list) {
                                    if (course.getId() == courseId) {
                                        newData = course.getBooks();
                                        break;
                                    }
                                }
                            }
                            if (newData == null || newData.isEmpty()) {
                                return;
                            }
                            gradeAdapter.setNewData(newData);
                            // The record's book is looked up by comparing its id as text. For
                            // example, bookId 12 in books "7","12" gives index 1; an absent id
                            // gives index 0.
                            int index = 0;
                            for (int i = 0; i < newData.size(); i++) {
                                if ((bookId + "").equals(newData.get(i).getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            gradeAdapter.setSelectedIndex(index);
                            gradeAdapter.notifyDataSetChanged();
                            fetchUnits(Integer.parseInt(newData.get(index).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public final void fetchUnits(int id) {
        ApiRepository.getInstance()
                .getZxxlUnits(id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<UnitModels.UnitItem>>() {
                    @Override
                    public void _onNext(List<UnitModels.UnitItem> list) {
                        // The reply list itself is changed by inserting the leading entry, so all
                        // unit indices shift by one.
                        list.add(0, new UnitModels.UnitItem("全部"));
                        for (int i = 0; i < list.size(); i++) {
                            // The record's unitId is compared with every id, including the leading
                            // entry's. With no match, no unit is shown as selected.
                            if (((BookConditionRecord) conditionRecord).unitId == list.get(i).getId()) {
                                unitAdapter.setSelectedIndex(i);
                                unitAdapter.setNewData(list);
                                unitAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        unitAdapter.setSelectedIndex(-1);
                        unitAdapter.setNewData(list);
                        unitAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Single-selection adapter that keeps its own selected position, which starts at -1. It is an
     * inner class because it reads the fragment's context and resources when binding.
     */
    public class UnitAdapter<T extends UnitLike> extends BaseQuickAdapter<T, BaseViewHolder> {
        private int selectedIndex = -1;
        private boolean showSelected;
        private int textSize;

        public UnitAdapter(boolean showSelected, int textSize) {
            super(R.layout.item_simple, new ArrayList<T>());
            this.showSelected = showSelected;
            this.textSize = textSize;
        }

        @Override
        public void convert(BaseViewHolder helper, T item) {
            helper.setText(R.id.tv_name, item.getName());
            ((TextView)helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            boolean checked = false;
            // A row's position is found with indexOf, so among items that are equal under equals
            // only the first can appear selected.
            final int i = getData().indexOf(item);
            if (i == selectedIndex) {
                checked = true;
            }
            // In check-mark mode the selected row shows its icon. Otherwise the icon is always
            // hidden and the selected row gets a white background.
            if (showSelected) {
                if (checked) {
                    helper.setVisible(R.id.iv_selected, true);
                } else {
                    helper.setGone(R.id.iv_selected, false);
                }
            } else {
                helper.setGone(R.id.iv_selected, false);
                helper.itemView.setBackgroundColor(checked ? Color.WHITE : Color.TRANSPARENT);
            }
            Context ctx = mContext;
            if (checked) {
                // The selected row's text gets the primary colour, and the other rows get the
                // navigation title colour.
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(ctx, R.color.color_primary_N1));
            } else {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(ctx, R.color.color_text_mainTitle_nav_N5));
            }
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Only the field is stored; callers must call notifyDataSetChanged themselves to redraw
         * the rows.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

}
