/*
 * Lets the user drag the topic types passed in the intent into a new order, and on leaving saves
 * that order only when it changed. beforeInitView snapshots the incoming ids into topicTypeIds,
 * initView wires a draggable adapter over topicTypes, and onBackPressed compares the two. A
 * changed order goes to one of two repository endpoints chosen by App.arrangeRoute. On success a
 * PaperRefreshEvent is posted and the screen finishes.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.PaperRefreshEvent;
import unnamed.TopicSortAdapter;
import unnamed.TopicType;

public class TopicSortActivity extends FastTitleActivity {

    @BindView(R.id.rv_contentFastLib)
    RecyclerView recyclerView;

    //传递过来的
    private List<TopicType> topicTypes;

    //原始sort  用于返回时check
    List<Integer> topicTypeIds = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_topic_sort;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }


    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        topicTypes = getIntent().getParcelableArrayListExtra("topicTypes");
        // A missing extra leaves topicTypes null and the snapshot empty, so back always leaves
        // without saving.
        if (topicTypes != null) {
            for (int i = 0; i < topicTypes.size(); i++) {
                topicTypeIds.add(topicTypes.get(i).getId());
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TopicSortAdapter topicSortAdapter = new TopicSortAdapter(topicTypes);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(topicSortAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Drags start from the iv_drag handle in each row, through the helper attached above.
        topicSortAdapter.enableDragItem(itemTouchHelper, R.id.iv_drag, true);

        recyclerView.setAdapter(topicSortAdapter);
        addTopicSortHeader(topicSortAdapter);
    }

    public final void addTopicSortHeader(TopicSortAdapter topicSortAdapter) {
        View headerView = View.inflate(this, R.layout.layout_topic_sort_header, null);
        // The header is a fixed row added through the adapter after the adapter is set on the
        // list.
        topicSortAdapter.addHeaderView(headerView);
    }

    @Override
    public void onBackPressed() {
        boolean isOrderUnchanged = true;
        List<Integer> sortIds = new ArrayList<>();
        if (topicTypes != null) {
            // Each position in topicTypes, the list given to the adapter, is compared with the
            // snapshot, and the current ids are collected. For example, ids 3,1,2 dragged to
            // 1,3,2 differ at positions 0 and 1, so 1,3,2 is sent. The snapshot is left as is,
            // so pressing back again after a failed save still finds the change and retries.
            for (int i = 0; i < topicTypes.size(); i++) {
                sortIds.add(topicTypes.get(i).getId());
                if (topicTypes.get(i).getId() != topicTypeIds.get(i)) {
                    isOrderUnchanged = false;
                }
            }
        }
        if (isOrderUnchanged) {
            super.onBackPressed();
            return;
        }
        // In this branch the screen finishes only after a successful save; otherwise the activity
        // stays open.
        if (App.arrangeRoute == 2) {
            ApiRepository.getInstance().synCompetitionTopicSort(sortIds)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<Object>() {
                        @Override
                        public void _onNext(Object o) {
                            EventBus.getDefault().post(new PaperRefreshEvent());
                            finish();
                        }
                    });
        } else {
            ApiRepository.getInstance().lsExamTopicSort(sortIds)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<Object>() {
                        @Override
                        public void _onNext(Object o) {
                            EventBus.getDefault().post(new PaperRefreshEvent());
                            finish();
                        }
                    });

        }

    }
}
