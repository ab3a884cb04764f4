/*
 * Filter panel that shows condition groups as full-width headers, with their options laid out in a
 * three-column grid. Groups come from the API when tag is "type", or otherwise from JSON read
 * through ConditionConfigUtil. Tapping an option toggles it while keeping at least one option
 * selected in its group and keeping the "0" option exclusive of the others. Confirm writes
 * modified groups into the shared conditionRecord, and reset restores defaults. When either
 * changes something, it posts a ParamsEvent and then a MoreConditionEvent (tag "more_1") or a
 * ConditionRecordEvent, and the panel is hidden on every click. refreshSelection re-reads the
 * record into the groups already shown.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ConditionConfigUtil;
import unnamed.ConditionFilterAdapter;
import unnamed.ConditionRecordEvent;
import unnamed.DrawableUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.MoreConditionEvent;
import unnamed.ParamsEvent;

public class Condition1Fragment extends BaseConditionFragment implements View.OnClickListener {
    /**
     * Flat list shared by the adapter and the span lookup; each group is followed by its items, so
     * adapter positions index straight into it.
     */
    private final List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
    private ConditionFilterAdapter conditionFilterAdapter;
    /**
     * Null until data is loaded; while null, a click only hides the panel.
     */
    private List<ConditionGroup> conditionsList;

    @Override
    public void onClick(View v) {
        List<ConditionGroup> list = conditionsList;
        boolean requestFilter = false;
        if (null != list) {
            switch (v.getId()) {
                case R.id.tv_confirm: {
                    // 确定，条件绑定
                    for (ConditionGroup e : conditionsList) {
                        // Only groups the user changed are written, so the other fields of the
                        // record keep their values.
                        if (e.isModified()) {
                            e.writeTo(conditionRecord);
                            requestFilter = true;
                        }
                    }
                    break;
                }
                case R.id.condition_all: {
                    // 重置为默认值
                    for (ConditionGroup e : conditionsList) {
                        // Only groups whose record field is not at its default are reset; if all
                        // are already default, nothing is posted and the list is not redrawn.
                        if (!conditionRecord.isFieldDefault(e.getKey())) {
                            e.reset();
                            e.writeTo(conditionRecord);
                            requestFilter = true;
                        }
                    }
                    if (requestFilter) {
                        conditionFilterAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        if (requestFilter) {
            // 筛选
            HashMap<String, Object> params = new HashMap<>();
            // The parameters are filled by conditionRecord.applyFilterValue from all groups and
            // the tag, not only from the changed groups; tag must be non-null for the equals check
            // below.
            conditionRecord.applyFilterValue(conditionsList, tag, params);
            EventBus.getDefault().post(new ParamsEvent(params));
            if (tag.equals("more_1")) {
                EventBus.getDefault().post(new MoreConditionEvent(conditionRecord));
            } else {
                // 筛选结果回调
                EventBus.getDefault().post(new ConditionRecordEvent(conditionRecord));
            }
        }
        hideCondition();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_condition_type_category;
    }

    @Override
    public void initView(View fragmentView) {
        View confirm = fragmentView.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        fragmentView.findViewById(R.id.condition_all).setOnClickListener(this);
        confirm.setBackground(DrawableUtil.createRoundBackground(getContext(), 0xFF3CC668, 5));
        RecyclerView rvCondition = fragmentView.findViewById(R.id.rv_condition);
        // Three columns; the span lookup below gives headers (type 0) all three spans, so each
        // group starts on its own row and its options fill rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvCondition.setLayoutManager(gridLayoutManager);
        conditionFilterAdapter = new ConditionFilterAdapter(multiItemEntityList);
        rvCondition.setAdapter(conditionFilterAdapter);
        rvCondition.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 13dp of horizontal spacing on each side of every cell.
                outRect.left = SizeUtil.dp2px(13);
                outRect.right = SizeUtil.dp2px(13);
            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (multiItemEntityList.get(position).getItemType() == 0) {
                    return 3;
                }
                return 1;
            }
        });
        conditionFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConditionGroup scondition = null;
            // Only option rows (type 1) react; tapping a header does nothing.
            MultiItemEntity sEntity = multiItemEntityList.get(position);
            if (sEntity.getItemType() == 1) {
                ConditionGroup.ConditionItem conditionItem = (ConditionGroup.ConditionItem) sEntity;
                // Tapping the already-selected "0" option returns at once, so it can only be
                // cleared by picking another option.
                if ("0".equals(conditionItem.getId()) && conditionItem.isSelected()) {
                    return; // 无内容选项已经选中，则返回；反之去判断子选项
                }
                conditionItem.setSelected(!conditionItem.isSelected());
                conditionItem.updateState();
                // 定位到条件
                for (int i = position - 1; i >= 0; i--) {
                    if (multiItemEntityList.get(i).getItemType() == 0) {
                        scondition = (ConditionGroup) multiItemEntityList.get(i);
                        break;
                    }
                }
                if (null != scondition) {
                    // 判断子项选中状态
                    if (scondition.getItems().size() > 0) {
                        // 如果一子项都没选中，则选中第一个
                        if (!conditionItem.isSelected()) {
                            // After a deselect, if nothing in the group is still selected, item 0
                            // is selected again; for the paper-type group that is the "0" option
                            // inserted at index 0.
                            boolean selected = false;
                            for (ConditionGroup.ConditionItem e : scondition.getItems()) {
                                if (e.isSelected()) {
                                    selected = true;
                                    break;
                                }
                            }
                            if (!selected) {
                                // 没有任何选中的，默认选中第一个
                                scondition.getItems().get(0).setSelected(true);
                            }
                        } else if ("0".equals(conditionItem.getId())) {
                            // 重置其他子项选中状态
                            for (ConditionGroup.ConditionItem i : scondition.getItems()) {
                                if (i != conditionItem) {
                                    i.setSelected(false);
                                }
                            }
                        } else {
                            // 重置无内容选项
                            scondition.getItems().get(0).setSelected(false);
                        }
                    }
                }
                // Redraws the whole list because other options in the group may have changed too.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        if ("type".equals(tag)) {
            ApiRepository.getInstance().getPaperTypes((App.arrangeRoute == 2 ? 1 : 2), (conditionRecord.getGrade().getGradeId() + ""))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<List<ConditionGroup.ConditionItem>>() {
                        @Override
                        public void _onNext(List<ConditionGroup.ConditionItem> list) {
                            if (null != list) {
                                // A null reply leaves conditionsList and the panel unchanged.
                                conditionsList = new ArrayList<>();
                                ConditionGroup paperType = new ConditionGroup();
                                paperType.setKey("paperType");
                                paperType.setTitle("试卷类型(可多选)");
                                // The "0" option is put first, which the click handler relies on
                                // as both the exclusive choice and the fallback at index 0.
                                list.add(0, new ConditionGroup.ConditionItem("0", "不限"));
                                paperType.setItems(list);
                                conditionsList.add(paperType);
                                // 创建list
                                buildEntityList();
                            }
                        }
                    });
        } else {
            // For other tags the groups come from saved JSON; an empty value leaves the panel
            // empty and conditionsList null.
            String dCondition = ConditionConfigUtil.read(context, tag);
            if (!TextUtils.isEmpty(dCondition)) {
                conditionsList = GsonUtils.fromJsonList(dCondition, ConditionGroup.class);
                // 创建list
                buildEntityList();
            }
        }
    }

    /**
     * Appends to multiItemEntityList without clearing it. Each group reads its selection from
     * conditionRecord as it is added.
     */
    public final void buildEntityList() {
        for (ConditionGroup e : conditionsList) {
            multiItemEntityList.add(e);
            e.readFrom(conditionRecord);
            multiItemEntityList.addAll(e.getItems());
        }
        conditionFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSelection() {
        // Only headers are visited; each group updates its own items from the record.
        for (MultiItemEntity e : multiItemEntityList) {
            if (e.getItemType() == 0) {
                ConditionGroup group = (ConditionGroup) e;
                group.readFrom(conditionRecord);
            }
        }
        conditionFilterAdapter.notifyDataSetChanged();
    }
}
