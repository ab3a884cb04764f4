/*
 * Shows a list of topic-type categories, each followed by its topic types, fetched from
 * ApiRepository for the region and grade held in a ConditionRecord. A tapped topic type opens
 * SpecializedDetailActivity. A SpecializedConditionEvent stores the record and calls
 * loadTopicTypes. A BasketDetailUpdatedEvent stores the current BasketCompetition and rewrites each
 * topic type's selected count from the basket's "zxxl" level. The click handler reads the grade
 * from conditionRecord, so a condition event must arrive before any item is tapped.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.specialized;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasketDetailUpdatedEvent;
import unnamed.BasketDetail;
import unnamed.BasketLevel;
import unnamed.ConditionUpdateEvent;
import unnamed.SpecializedListAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TopicTypeCategory;

public class SpecializedTrainingFragment extends BasisFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    /**
     * Latest basket from a BasketDetailUpdatedEvent; null until the first event, which is why the click
     * handler checks it for null.
     */
    private BasketDetail basketCompetition;
    private SpecializedListAdapter specializedListAdapter;
    /**
     * The one list the adapter displays; loadTopicTypes clears and refills it in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    private final List<MultiItemEntity> multiItemEntities = new ArrayList<>();
    /**
     * Set only by a SpecializedConditionEvent; the click handler reads its grade.
     */
    private ConditionRecord conditionRecord;

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        specializedListAdapter = new SpecializedListAdapter(multiItemEntities);
        specializedListAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(specializedListAdapter);
        specializedListAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
            // Only rows of item type 1 are cast to TopicType and open the detail screen; category
            // rows of any other type do nothing when tapped.
            if (entity.getItemType() == 1) {
                TopicTypeCategory.TopicType m = (TopicTypeCategory.TopicType) entity;
                Bundle bundle = new Bundle();
                bundle.putString("topicTypeId", m.getId());
                bundle.putString("topicTypeName", m.getName());
                bundle.putInt("gradeId", conditionRecord.getGrade().getGradeId());
                bundle.putString("gradeName", conditionRecord.getGradeName());
                // The topic id lists go into the bundle only when a non-empty basket exists;
                // otherwise the detail screen gets no allTopicIds or topicIds extras.
                if (null != basketCompetition && !basketCompetition.isEmpty()) {
                    ArrayList<String> allTopics = (ArrayList<String>) basketCompetition.getAllTopicIds();
                    ArrayList<String> zxxlTopics = new ArrayList<>();
                    List<BasketLevel> list = basketCompetition.getLevels();
                    // The first "zxxl" level wins; if there is none, topicIds is sent as an empty
                    // list.
                    for (BasketLevel level : list) {
                        if ("zxxl".equals(level.getType())) {
                            zxxlTopics = (ArrayList<String>) level.getTopicIds();
                            break;
                        }
                    }
                    bundle.putStringArrayList("allTopicIds", allTopics);
                    bundle.putStringArrayList("topicIds", zxxlTopics);
                }
                // Uses request code 1.
                FastUtil.startActivityForResult(mContext, SpecializedDetailActivity.class, bundle, 1);
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.competition_recycler;
    }

    public final void loadTopicTypes(ConditionRecord conditionRecord) {
        // Region index 0 is passed as-is, index 1 as province, and index 2 (or 0 when the array
        // has only two entries) as educational. The array must hold at least two entries because
        // index 1 is read unconditionally. Negative ids become 0, so a -1 placeholder picked in
        // the region panel is sent as 0.
        int province = conditionRecord.getRegion()[1].getId();
        int educational = conditionRecord.getRegion().length > 2 ? conditionRecord.getRegion()[2].getId() : 0;
        province = Math.max(province, 0);
        educational = Math.max(educational, 0);
        // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed, so a late
        // reply never touches a dead view.
        ApiRepository.getInstance()
                .getTopicTypes(conditionRecord.getRegion()[0].getId(), province, educational, conditionRecord.getGrade().getGradeId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<TopicTypeCategory>>() {
                    @Override
                    public void _onNext(List<TopicTypeCategory> list) {
                        // Clears first, so a null or empty reply leaves an empty list and falls
                        // through to the empty view below.
                        multiItemEntities.clear();
                        if (null != list) {
                            if (list.size() > 0) {
                                // Flattens each category followed by its topic types; for example,
                                // category A with types a1 and a2 and category B with b1 become A,
                                // a1, a2, B, b1.
                                for (TopicTypeCategory topicType : list) {
                                    multiItemEntities.add(topicType);
                                    multiItemEntities.addAll(topicType.getTopicTypes());
                                }
                            }
                        }
                        specializedListAdapter.notifyDataSetChanged();
                        // A fresh empty view is inflated and set each time a load comes back with
                        // nothing to show.
                        if (multiItemEntities.isEmpty()) {
                            View contentEmptyViewView = getLayoutInflater().inflate(R.layout.layout_empty_content, null);
                            TextView textView = contentEmptyViewView.findViewById(R.id.tv_tip);
                            textView.setText(getString(R.string.no_content_on_condition));
                            contentEmptyViewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            specializedListAdapter.setEmptyView(contentEmptyViewView);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasketDetailUpdatedEvent event) {
        // Stored before the skip check, so later clicks see the newest basket even when the counts
        // are not redrawn.
        basketCompetition = event.getDetail();
        if (event.isFirst()) {
            return;
        }
        // 更新已选专项数量
        BasketLevel zxxlLevel = null;
        // With no break, the last "zxxl" level is kept if several exist.
        if (!basketCompetition.isEmpty()) {
            List<BasketLevel> list = basketCompetition.getLevels();
            for (BasketLevel level : list) {
                if ("zxxl".equals(level.getType())) {
                    zxxlLevel = level;
                }
            }
        }

        if (null != zxxlLevel) {
            // Ids are turned into strings so they can be compared with TopicType.getId().
            List<String> selectedIds = new ArrayList<>();
            for (BasketLevel.TopicTypeCount level : zxxlLevel.getTopicTypeCounts()) {
                selectedIds.add(String.valueOf(level.getTopicTypeId()));
            }
            List<MultiItemEntity> list = specializedListAdapter.getData();
            for (MultiItemEntity e : list) {
                if (e.getItemType() == 1) {
                    TopicTypeCategory.TopicType sItem = (TopicTypeCategory.TopicType) e;
                    if (selectedIds.contains(sItem.getId())) {
                        // 更新数量
                        for (BasketLevel.TopicTypeCount level : zxxlLevel.getTopicTypeCounts()) {
                            // Finds the count for this id; for example, a level with counts {(12,
                            // 3)} gives topic type "12" a count of 3 and every other topic type a
                            // count of 0.
                            if (String.valueOf(level.getTopicTypeId()).equals(sItem.getId())) {
                                sItem.setSelectedCount(level.getCount());
                                break;
                            }
                        }
                    } else {
                        // 数量改为0
                        sItem.setSelectedCount(0);
                    }
                }
            }
        } else {
            // Without a "zxxl" level, or with an empty basket, every topic type's count is reset
            // to 0.
            List<MultiItemEntity> list = specializedListAdapter.getData();
            for (MultiItemEntity e : list) {
                if (e.getItemType() == 1) {
                    TopicTypeCategory.TopicType sItem = (TopicTypeCategory.TopicType) e;
                    sItem.setSelectedCount(0);
                }
            }
        }
        // One full redraw after all counts have been updated.
        specializedListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(ConditionUpdateEvent conditionEvent) {
        ConditionRecord conditionRecord = conditionEvent.getConditionRecord();
        // Stored before loading so later clicks use the same grade the list was loaded for.
        this.conditionRecord = conditionRecord;
        loadTopicTypes(conditionRecord);
    }
}
