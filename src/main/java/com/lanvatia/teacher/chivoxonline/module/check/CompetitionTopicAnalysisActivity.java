/*
 * Loads topic-analysis items for the parent's taskId and publishId, groups them by group key and
 * lets the parent's pager build one fragment per topic. topics keeps the items in response order,
 * and topicMaps gives each item's place within its group. setupViewPager runs only after both are
 * filled, so until the response arrives getTopicCount returns zero.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.aries.library.fast.retrofit.FastObserver;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TopicItem;

public class CompetitionTopicAnalysisActivity extends TopicAnalysisActivity {

    private List<TopicItem> topics = new ArrayList<>();
    /**
     * Maps each group key to that group's topics in the same order as topics; a null key is
     * allowed by HashMap and gathers all such topics into one group.
     */
    private Map<String, List<TopicItem>> topicMaps = new HashMap<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // bindUntilEvent ends the subscription at DESTROY, so a response that arrives after the
        // activity is destroyed never reaches _onNext.
        ApiRepository.getInstance().getCompetitionTopicAnalysis(taskId, publishId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<TopicItem>>() {
                    @Override
                    public void _onNext(List<TopicItem> data) {
                        topics.addAll(data);
                        for (TopicItem topic : topics) {
                            // Creates the group list on the first topic seen with a given key;
                            // later topics with that key append to the same list.
                            if (topicMaps.get(topic.getGroupKey()) == null) {
                                List<TopicItem> dataList = new ArrayList<>();
                                topicMaps.put(topic.getGroupKey(), dataList);
                            }
                            List<TopicItem> dataList = topicMaps.get(topic.getGroupKey());
                            dataList.add(topic);
                        }
                        setupViewPager();
                    }
                });
    }

    @Override
    public Fragment createTopicFragment(int position) {
        TopicItem item = topics.get(position);
        List<TopicItem> list = topicMaps.get(item.getGroupKey());
        // Position within the group comes from indexOf; e.g. a group of three whose second item is
        // shown gives index 1 and size 3, and with equal items the first match's index is used.
        TopicFragment uf = TopicFragment.newInstance(list.indexOf(item), list.size());
        uf.setTopic(item);
        return uf;
    }

    @Override
    public int getTopicCount() {
        return topics.size();
    }
}
