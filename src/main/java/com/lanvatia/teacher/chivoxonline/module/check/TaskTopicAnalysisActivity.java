/*
 * Topic analysis of a homework task: its analysed topics, one TopicFragment page each, numbered
 * within their topic group.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.aries.library.fast.retrofit.FastObserver;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.TopicItem;
import unnamed.WorkSetTopicAnalysis;

public class TaskTopicAnalysisActivity extends TopicAnalysisActivity {
    /**
     * Stays empty until the analysis answer arrives, so getTopicCount is 0 before then.
     */
    private final List<TopicItem> topics = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ApiRepository.getInstance().getWorkSetTopicAnalysis(taskId, publishId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<WorkSetTopicAnalysis>>() {
                    @Override
                    public void _onNext(List<WorkSetTopicAnalysis> data) {
                        topics.addAll(data);
                        // The pager is built only after the topics are in the list.
                        setupViewPager();
                    }
                });
    }

    @Override
    public Fragment createTopicFragment(int position) {
        // The topic's place within its own group is found by scanning the whole list. For group
        // keys A, A, B, A, position 3 gives index 2 and size 3, shown as (3/3).
        TopicItem item = topics.get(position);
        int index = 0;
        int size = 0;
        for (TopicItem topic : topics) {
            // Keys are compared as strings, so topics with a null key form one group together.
            if (!String.valueOf(topic.getGroupKey()).equals(String.valueOf(item.getGroupKey()))) continue;
            // The identity check finds this exact item even when two topics are equal in value.
            if (topic == item) index = size;
            size++;
        }
        TopicFragment fragment = TopicFragment.newInstance(index, size);
        fragment.setTopic(item);
        return fragment;
    }

    @Override
    public int getTopicCount() {
        return topics.size();
    }
}
