/*
 * Shows one paper's topics grouped by topic type, and lets the teacher add all of them to a
 * basket, remove them, or go on to arrange the whole paper. Intent extras seed two id lists: this
 * paper's topics in the basket, and every basket topic. The paper is fetched once, and each topic
 * gets a status from those lists. buildTopicList then flattens types and topics into the inherited
 * topicTypes list that the adapter shows. Basket calls go to one of two endpoints chosen by
 * App.arrangeRoute, and BasketEvent posts bring fresh id lists back to rebuild the statuses.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.content;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasketAddRequest;
import unnamed.BasketDetail;
import unnamed.BasketDetailUpdatedEvent;
import unnamed.PaperBasketItem;
import unnamed.EmptyTopicType;
import unnamed.PaperInfo;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Topic;
import unnamed.TopicDistributionDialog;
import unnamed.TopicType;
import unnamed.TopicsClearedEvent;
import unnamed.DrawableUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.TimeUtil;

public class PaperDetailActivity extends ContentActivity implements View.OnClickListener {
    /**
     * Intent extra key for the arrange route this screen forces on App.arrangeRoute; when it is
     * absent, targetArrangeRoute keeps -1 and the global route is left alone.
     */
    public static final String EXTRA_TARGET_ARRANGE_ROUTE = "targetArrangeRoute";
    /**
     * Last paper loaded by getPaperDetail; it stays null until that request succeeds, and
     * buildTopicList does nothing while it is null.
     */
    private PaperInfo mPaperInfo;

    private TextView publishCountTextView;
    /**
     * Becomes true only when the loaded paper has a publish count above zero; the scroll listener
     * then shows the bottom count along with the bottom bar.
     */
    private boolean isShowPublishCount = false;
    private TopicDistributionDialog topicDistributionDialog;
    private View arrangeView;

    private ToggleButton toggleButton;
    /**
     * Ids of every topic in the basket, from any paper; a topic found only here gets status 2.
     */
    private List<String> allTopicIds;

    @BindView(R.id.tv_bottom_arrange)
    TextView bottomArrangeView;

    @BindView(R.id.tv_bottom_publish_count)
    TextView tv_bottom_publish_count;

    @BindView(R.id.bottom_publish_layout)
    LinearLayout bottom_publish_layout;

    @BindView(R.id.empty_layout)
    View emptyLayout;

    private View btn_arrange_bg;
    private View bottom_line1;

    /**
     * Ids of this paper's topics in the basket, compared as strings against topic ids; a topic
     * found here gets status 1.
     */
    private List<String> topicIds = new ArrayList<>();
    private int targetArrangeRoute = -1;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // The route is applied here, before anything reads App.arrangeRoute, and again in
        // onResume.
        targetArrangeRoute = getIntent().getIntExtra(EXTRA_TARGET_ARRANGE_ROUTE, -1);
        applyTargetArrangeRoute();
        type = "paper";
        allTopicIds = getIntent().getStringArrayListExtra("allTopicIds");
        topicIds = getIntent().getStringArrayListExtra("topicIds");
        // A missing extra leaves an empty list, so the later clear() and contains() calls work on
        // a real list.
        if (topicIds == null) {
            topicIds = new ArrayList<>();
        }
        isPaperDetail = true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bottom_publish_layout.setOnClickListener(this);
        //添加recycleview的滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();  //获取可视的第一个view
                    // The bottom bar stays hidden while the header row is first on screen and has
                    // scrolled by less than the arrange button's bottom edge. For example, if the
                    // arrange button ends 200px down the header and the header is scrolled 150px,
                    // the header's own button is still visible, so the bottom copy is hidden.
                    if (firstVisibleItemPosition == 0
                            && Math.abs(recyclerView.getChildAt(0).getTop()) < arrangeView.getBottom()) {
                        bottom_publish_layout.setVisibility(View.GONE);
                        bottomArrangeView.setVisibility(View.GONE);
                        tv_bottom_publish_count.setVisibility(View.GONE);
                    } else {
                        bottom_publish_layout.setVisibility(View.VISIBLE);
                        bottomArrangeView.setVisibility(View.VISIBLE);
                        // The count stays hidden unless the paper reported at least one earlier
                        // publish.
                        if (isShowPublishCount) {
                            tv_bottom_publish_count.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        // The request is tied to the activity's DESTROY event, so its result is dropped once the
        // screen is destroyed. On success, statuses are set before the header and list are built,
        // because buildTopicList and updateAllButton read those statuses.
        ApiRepository.getInstance().getPaperDetail(paperId, 0).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<PaperInfo>() {
                    @Override
                    public void _onNext(PaperInfo paperInfo) {
                        if (paperInfo != null) {
                            mPaperInfo = paperInfo;
                            updateTopicStatus(paperInfo);
                            inflateHeader(paperInfo);
                            buildTopicList(false);
                            if (paperInfo.getPublishCount() > 0) {
                                isShowPublishCount = true;
                                publishCountTextView.setVisibility(View.VISIBLE);
                                publishCountTextView.setText("已布置" + paperInfo.getPublishCount() + "次");
                                tv_bottom_publish_count.setText("已布置" + paperInfo.getPublishCount() + "次");
                            } else {
                                publishCountTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the header and keeps references that other methods rely on: arrangeView for the
     * scroll check, toggleButton for the filter state on refresh, and summaryView and
     * headerAllView for the totals and the add/remove-all label.
     */
    private void inflateHeader(PaperInfo paperInfo) {
        View headerView = View.inflate(this, R.layout.layout_paper_detail_header, null);
        TextView nameView = headerView.findViewById(R.id.tv_paper_name);
        nameView.setText(paperInfo.getName());
        toggleButton = headerView.findViewById(R.id.tb_filter);
        toggleButton.setOnCheckedChangeListener((compoundButton, b) -> onFilterChecked(compoundButton, b));

        arrangeView = headerView.findViewById(R.id.tv_arrange);
        publishCountTextView = headerView.findViewById(R.id.tv_publish_count);

        btn_arrange_bg = headerView.findViewById(R.id.btn_arrange_bg);
        bottom_line1 = headerView.findViewById(R.id.bottom_line1);
        btn_arrange_bg.setOnClickListener(this);
        summaryView = headerView.findViewById(R.id.tv_summary);

        headerAllView = headerView.findViewById(R.id.tv_all);
        headerAllView.setBackground(
                DrawableUtil.createRoundedBackground(this, Color.parseColor("#3CC668"), 25));
        headerAllView.setOnClickListener(this);
        paperDetailAdapter.addHeaderView(headerView);
    }

    /**
     * Called after a successful add-all or remove-all. needRefresh is cleared so that the next
     * non-local BasketEvent only sets it back to true instead of rebuilding the list.
     */
    private void updateArrangeState(boolean isArrange) {
        mPaperInfo.setArranged(isArrange);
        needRefresh = false;
        EventBus.getDefault().post(new TopicsClearedEvent());
        updateAllButton();
        paperDetailAdapter.notifyDataSetChanged();
    }

    private void showTopicDistributionDialog(View view) {
        // The null check keeps a second dialog from opening while one is shown; the dismiss
        // listener clears the field so the next tap can open a new one.
        if (topicDistributionDialog == null && mPaperInfo != null) {
            topicDistributionDialog = new TopicDistributionDialog(this, mPaperInfo.getTopicGroups());
            topicDistributionDialog.setOnDismissListener(dialogInterface -> onTopicDialogDismissed(dialogInterface));
            topicDistributionDialog.show();
        }
    }

    /**
     * True when no Topic row (item type 1) has status 0. Rows of other types are skipped, and an
     * empty list gives true.
     */
    public final boolean isAllTopicsSelected() {
        for (MultiItemEntity item : topicTypes) {
            if (item.getItemType() == 1 && ((Topic) item).getStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when every Topic row has status 2, meaning it is in the basket from outside this
     * paper's own selection. An empty list also gives true.
     */
    public final boolean isAllTopicsInBasket() {
        for (MultiItemEntity item : topicTypes) {
            if (item.getItemType() == 1 && ((Topic) item).getStatus() != 2) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bottom bar and the header's arrange button both open the preview screen for the
            // whole paper, passing along the class selection held in App.
            case R.id.bottom_publish_layout:
            case R.id.btn_arrange_bg: {
                Bundle bundle = new Bundle();
                //是全部下发 还是选择班级下发
                bundle.putBoolean("arrangeAllPaper", true);
                bundle.putInt("paperId", paperId);
                bundle.putInt("intoType", App.intoTypeSelectClass);
                bundle.putString("selectType", App.selectClassType);
                bundle.putString("ids", App.selectClassListIds);
                FastUtil.startActivity(this, CompetitionPreviewActivity.class, bundle);
                break;
            }
            case R.id.tv_all: {
                // The empty check must come first, because isAllTopicsInBasket is true for an
                // empty list and would otherwise show the toast.
                if (topicTypes.isEmpty()) {
                    return;
                }
                if (isAllTopicsInBasket()) {
                    ToastUtil.show("该试卷所有习题已在试题篮中");
                    return;
                }
                // When no shown topic is unselected, the tap removes the paper from the basket;
                // otherwise it adds every shown topic. Route 2 uses the Syn endpoints, and any
                // other route uses the Ls ones.
                if (isAllTopicsSelected()) {
                    if (App.arrangeRoute == 2) {
                        ApiRepository.getInstance().deleteFromSynBasket(type, paperId, null)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        updateArrangeState(false);
                                    }
                                });
                    } else {
                        ApiRepository.getInstance().deleteFromLsBasket(type, paperId, null)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        updateArrangeState(false);
                                    }
                                });
                    }
                } else {
                    if (App.arrangeRoute == 2) {
                        // Only the rows now in topicTypes are sent, so with the filter on, hidden
                        // topics are not added.
                        ApiRepository.getInstance().add2SynBasket(buildSynBasketRequest())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        updateArrangeState(true);
                                    }
                                });

                    } else {
                        ApiRepository.getInstance().add2LsBasket(buildLsBasketRequest())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        updateArrangeState(true);
                                    }
                                });
                    }
                }
                break;
            }
        }
    }

    /**
     * When every topic is in the basket from elsewhere, the button is dimmed to 0.8 and keeps its
     * text. Otherwise it reads remove-all when nothing is unselected, and add-all when something
     * is.
     */
    private void updateAllButton() {
        if (isAllTopicsInBasket()) {
            headerAllView.setAlpha(0.8f);
        } else if (!topicTypes.isEmpty()) {
            headerAllView.setAlpha(1.0f);
            if (isAllTopicsSelected()) {
                headerAllView.setText(getResources().getString(R.string.remove_all_1));
            } else {
                headerAllView.setText(getResources().getString(R.string.add_all));
            }
        } else {
            headerAllView.setAlpha(0.8f);
            headerAllView.setText(getResources().getString(R.string.add_all));
        }
    }

    /**
     * 试卷全选：需要根据状态文案
     */
    @Override
    public void onTopicBasketChanged(int topicId, Topic topic, BaseQuickAdapter adapter, int position) {
        // The parent handles the single topic's basket change; the all button is refreshed
        // afterwards because its label depends on the statuses that change just updated.
        super.onTopicBasketChanged(topicId, topic, adapter, position);
        updateAllButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasketDetailUpdatedEvent event) {
        if (event.getDetail() != null) {
            // The count is applied for every event, local or not, whenever data is present.
            updateTipVisibility(event.getDetail().getCount());
        }

        if (!event.isFirst()) {
            BasketDetail data = event.getDetail();
            if (data != null && data.getPapers() != null) {
                allTopicIds = data.getAllTopicIds();
                // topicIds is emptied first, so when the basket holds all topics, or no entry
                // matches this paper, no topic here gets status 1.
                topicIds.clear();
                if (!data.isEmpty()) {

                    for (PaperBasketItem item : data.getPapers()) {
                        if (paperId == item.getPaperId()) {
                            // The list is replaced by the matching paper's own list rather than
                            // filled from it.
                            topicIds = item.getTopicIds();
                            break;
                        }
                    }
                }

            }

            // A rebuild keeps the filter the toggle currently shows. When updateArrangeState has
            // just refreshed the screen itself, this event only re-arms needRefresh.
            if (needRefresh) {
                updateTopicStatus(mPaperInfo);
                buildTopicList(toggleButton.isChecked());
            } else {
                needRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTargetArrangeRoute();
    }

    /**
     * Writes the intent's route into App.arrangeRoute when one was given, so any change made to
     * the global route while this screen was paused is overwritten on return.
     */
    public final void applyTargetArrangeRoute() {
        if (targetArrangeRoute != -1) {
            App.arrangeRoute = targetArrangeRoute;
        }
    }

    /**
     * 根据筛选结果，构建布置习题布局
     */
    public final void buildTopicList(boolean isFilter) {
        if (mPaperInfo != null) {
            // topicTypes is rebuilt from scratch on every call, with each type row followed
            // directly by its kept topics.
            topicTypes.clear();

            List<Topic> topics = new ArrayList<>();
            int num = 0;
            int score = 0;
            float duration = 0;

            for (TopicType topicType : mPaperInfo.getTopicTypes()) {
                if (topicType.getTopics() != null) {
                    topics.clear();
                    for (Topic topic : topicType.getTopics()) {
                        // The filter keeps only topics whose hidden flag is 0. For example, a type
                        // with topic A (hidden 0, score 5) and topic B (hidden 1, score 3) adds
                        // the type row and A, giving num 1 and score 5 with the filter on, and num
                        // 2 and score 8 with it off.
                        if (!isFilter || topic.getHidden() == 0) {
                            topics.add(topic);
                            num++;
                            score += topic.getScore();
                            duration += TimeUtil.parseDuration(topic.getDuration());
                        }
                    }
                    // A type whose topics are all filtered out, or whose list is empty, gets no
                    // row at all.
                    if (topics.size() > 0) {
                        topicTypes.add(topicType);
                        topicTypes.addAll(topics);
                    }
                } else {
                    // A type with a null topic list is always shown, even under the filter, with
                    // an EmptyTopicType placeholder row after it; it adds nothing to the totals.
                    topicTypes.add(topicType);
                    topicTypes.add(new EmptyTopicType());
                }
            }
            // The summary shows the count, the summed duration and the rounded score of the topics
            // kept by this pass.
            summaryView.setText(getString(R.string.paper_summary_2, num, TimeUtil.formatDuration(duration),
                    TimeUtil.roundScore(score)));
            updateAllButton();
            paperDetailAdapter.notifyDataSetChanged();

            if (topicTypes.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                // With no rows, the padding is removed; otherwise 70dp is left below the last row.
                recyclerView.setPadding(0, 0, 0, 0);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setPadding(0, 0, 0, SizeUtil.dp2px(70));
            }
        }
    }

    /**
     * One Ls entry per Topic row shown, carrying the paper id, the topic id and type, which
     * beforeInitView sets to "paper".
     */
    public final BasketAddRequest buildLsBasketRequest() {
        BasketAddRequest request = new BasketAddRequest();

        for (MultiItemEntity item : topicTypes) {
            if (item.getItemType() == 1) {
                request.add(new BasketAddRequest.LsBasketItem(paperId, ((Topic) item).getId(), type));
            }
        }
        return request;
    }

    /**
     * Same walk as buildLsBasketRequest, but Syn entries carry no type.
     */
    public final BasketAddRequest buildSynBasketRequest() {
        BasketAddRequest request = new BasketAddRequest();

        for (MultiItemEntity item : topicTypes) {
            if (item.getItemType() == 1) {
                request.add(new BasketAddRequest.SynBasketItem(paperId, ((Topic) item).getId()));
            }
        }
        return request;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setRightText(R.string.paper_summary_1).setTitleMainTextSize(15f).setOnRightTextClickListener(view -> showTopicDistributionDialog(view))
                .setRightTextColor(getResources().getColor(R.color.color_text_lessTitle_body_N6)).setRightTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    /**
     * Toggling the header filter rebuilds the list with the new state.
     */
    public final void onFilterChecked(CompoundButton compoundButton, boolean isChecked) {
        buildTopicList(isChecked);
    }

    public final void onTopicDialogDismissed(DialogInterface dialogInterface) {
        topicDistributionDialog = null;
    }

    public final void updateTopicStatus(PaperInfo paperInfo) {
        // Statuses follow the intent or event id lists: 1 if the id is in topicIds, else 2 if it
        // is in allTopicIds, else 0. For example, with topicIds ["12"] and allTopicIds
        // ["12","15"], topic 12 gets 1, topic 15 gets 2, and every other topic gets 0.
        for (TopicType topicType : paperInfo.getTopicTypes()) {
            if (topicType.getTopics() != null) {
                for (Topic topic : topicType.getTopics()) {
                    if (topicIds != null && topicIds.contains(String.valueOf(topic.getId()))) {
                        topic.setStatus(1);
                    } else if (allTopicIds != null && allTopicIds.contains(String.valueOf(topic.getId()))) {
                        topic.setStatus(2);
                    } else {
                        topic.setStatus(0);
                    }
                    // Each topic also takes its type's category id here, so this method must run
                    // before the topics are listed or sent.
                    topic.setCategoryId(topicType.getCategoryId());
                }

            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_paper_detail;
    }
}
