/*
 * Shows a single-choice list of classes. initData fetches items, keeps only those of type "class"
 * behind a synthetic first entry, and highlights the row whose scId matches the value given
 * through setScId. setScId therefore has to be called before the data arrives for the first
 * highlight to match. Choosing a different row moves the highlight and closes the panel. It also
 * posts a ParamsEvent with the item's name under tag and a ClassSelectEvent with its scId through
 * EventBus.getDefault().post.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.retrofit.FastObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClassConditionAdapter;
import unnamed.ClassItem;
import unnamed.ClassSelectEvent;
import unnamed.ParamsEvent;
import org.greenrobot.eventbus.EventBus;

public class Condition5Fragment extends BaseConditionFragment {

    /**
     * The class to highlight when the list loads, compared against each item's scId.
     */
    private String scId;
    private ClassConditionAdapter classConditionAdapter;

    /**
     * Left empty: the highlight changes only when data loads and when a row is tapped.
     */
    @Override
    public void refreshSelection() {

    }

    @Override
    public void initData() {
        ApiRepository.getInstance().checkClassALayerList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<ClassItem>>() {
                    @Override
                    public void _onNext(List<ClassItem> classItems) {
                        // A null list leaves the adapter and its current rows untouched.
                        if (classItems == null) {
                            return;
                        }
                        List<ClassItem> list = new ArrayList<>();
                        // The prepended entry always sits at position 0, ahead of the fetched
                        // classes; fetched items of other types are dropped.
                        list.add(new ClassItem("class", "全部班级", "0", "0", null));
                        for (ClassItem classItem : classItems) {
                            if ("class".equals(classItem.getType())) {
                                list.add(classItem);
                            }
                        }
                        // Counts positions up to the first matching scId. If nothing matches,
                        // index ends equal to the list size, one past the last row, for example 4
                        // for a 4-row list. A null scId matches nothing, since equals is called on
                        // each item's own scId.
                        int index = 0;
                        for (ClassItem classItem : list) {
                            if (classItem.getScId().equals(scId)) {
                                break;
                            }
                            index++;
                        }
                        // Set before setNewData so the highlight is already in place when the rows
                        // are bound.
                        classConditionAdapter.setSelectedPosition(index);
                        classConditionAdapter.setNewData(list);
                    }
                });
    }

    @Override
    public void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        classConditionAdapter = new ClassConditionAdapter();
        rv.setAdapter(classConditionAdapter);
        classConditionAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> onClassItemSelected(baseQuickAdapter, view1, i));
    }

    private void onClassItemSelected(BaseQuickAdapter adapter, View view, int i) {
        // Tapping the highlighted row again sends nothing but still closes the panel.
        if (i != classConditionAdapter.getSelectedPosition()) {
            classConditionAdapter.setSelectedPosition(i);
            // A whole-list refresh, so the old row loses its highlight and the new row gains it.
            classConditionAdapter.notifyDataSetChanged();
            ClassItem classItem = (ClassItem) adapter.getItem(i);
            Map<String, Object> paramsMap = new HashMap<>();
            // The header shows the chosen class's name under tag.
            String className = classItem.getName();
            paramsMap.put(tag, className);
            EventBus.getDefault().post(new ParamsEvent(paramsMap));
            EventBus.getDefault().post(new ClassSelectEvent(classItem.getScId()));
        }
        hideCondition();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_sort_condition;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }
}
