/*
 * Shows the topics of one exercise package for editing and keeps each topic's basket flag in step
 * with basket updates. initView builds the list through the superclass, then fetchTopics loads the
 * package from the endpoint for the current route and applyTopics fills the shared topicTypes
 * list. Each BasketEvent re-derives the flags from the basket's topic ids for this paperId. The
 * exception is right after a local add or remove, when ContentActivity has cleared needRefresh and
 * the event only sets it again.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.content;

import android.os.Bundle;

import com.aries.library.fast.retrofit.FastObserver;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasketDetail;
import unnamed.BasketDetailUpdatedEvent;
import unnamed.PaperBasketItem;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Topic;

public class EditContentActivity extends ContentActivity {


    /**
     * Every loaded topic starts in state 1 and is numbered from 1, so three topics get the indices
     * "1", "2" and "3"; a null or empty result leaves the list empty but still refreshes the
     * adapter.
     */
    private void applyTopics(List<Topic> topics) {
        topicTypes.clear();
        if (topics != null&&topics.size()>0) {
            int count = 0;
            for (Topic topic : topics) {
                topic.setBasketState(1);
                topic.setIndex(String.valueOf(++count));
                topicTypes.add(topic);
            }
        }
        paperDetailAdapter.notifyDataSetChanged();
    }

    public final void fetchTopics() {
        // Route 2 calls the Syn endpoint keyed only by paperId; any other route calls the Ls
        // endpoint, which also takes the type extra.
        if (App.arrangeRoute == 2){
            ApiRepository.getInstance().getSynCompetitionPackageDetail(paperId)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<List<Topic>>() {
                        @Override
                        public void _onNext(List<Topic> topics) {
                            applyTopics(topics);
                        }
                    });
        }else {
            ApiRepository.getInstance().getLsExamPackageDetail(type, paperId)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<List<Topic>>() {
                        @Override
                        public void _onNext(List<Topic> topics) {
                            applyTopics(topics);
                        }
                    });
        }

    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_eidt_exercise_package;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // super.initView must run first because it creates paperDetailAdapter, which applyTopics
        // notifies.
        super.initView(savedInstanceState);
        fetchTopics();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasketDetailUpdatedEvent event) {

        if (event.getDetail() != null) {
            updateTipVisibility(event.getDetail().getTopicCount());
        }
        if (!event.isFirst()) {
            List<String> topicIds = new ArrayList<>();
            BasketDetail data = event.getDetail();
            // If no paper matches paperId, topicIds stays an empty list and every topic is set to
            // state 0.
            if (data != null && data.getPapers() != null && !data.isEmpty()) {
                for (PaperBasketItem paperItem : data.getPapers()) {
                    if (paperId == paperItem.getPaperId()) {
                        topicIds = paperItem.getTopicIds();
                        break;
                    }
                }
            }
            if (needRefresh) {
                for (MultiItemEntity entity : topicTypes) {
                    Topic topic = (Topic) entity;
                    // Ids are compared as strings: with topicIds ["12","15"], topic 15 becomes 1
                    // and topic 20 becomes 0; a matching paper with null topicIds sets every topic
                    // to 0.
                    if (topicIds != null && topicIds.contains(String.valueOf(topic.getTopicId()))) {
                        topic.setBasketState(1);
                    } else {
                        topic.setBasketState(0);
                    }
                }
                paperDetailAdapter.notifyDataSetChanged();
            } else {
                needRefresh = true;
            }
        }


    }

}
