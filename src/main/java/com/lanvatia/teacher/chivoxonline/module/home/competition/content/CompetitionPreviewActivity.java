/*
 * Shows a paper (test) before it is assigned. The paper comes from a competition task, from a
 * whole-paper detail request or from a route-dependent preview request. bindPaperInfo stores the
 * paper, builds a header with the title, a per-type summary grid and totals, and flattens the
 * paper into the inherited topicTypes list that paperDetailAdapter renders. The header's all
 * button adds or removes the whole paper through the "syn" or "ls" endpoints, chosen by
 * App.arrangeRoute == 2. totalTopicCount, duration and totalTime are shared: refreshSummary and
 * openAssignActivity recompute them, and openAssignActivity passes them to AssignActivity. Click
 * handlers and refresh methods assume a paper has already been bound.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.content;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.module.assign.AssignActivity;
import com.lanvatia.teacher.chivoxonline.module.testdrive.TestDriveActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import android.content.DialogInterface;

import unnamed.DensityUtil;
import unnamed.DrawableUtil;
import unnamed.EmptyTopicType;
import org.greenrobot.eventbus.EventBus;
import unnamed.PaperInfo;
import unnamed.PaperRefreshEvent;
import unnamed.PaperSummaryAdapter;
import unnamed.StartAssignEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TestDriveItem;
import unnamed.TimeUtil;
import unnamed.Topic;
import unnamed.TopicType;
import unnamed.TopicsClearedEvent;
import unnamed.ToastUtil2;
import unnamed.BasketAddRequest;

public class CompetitionPreviewActivity extends ContentActivity {

    /**
     * Backs paperSummaryAdapter. addPaperHeader fills it; refreshSummary and openAssignActivity
     * rebuild it in place with only the types whose count is non-zero. It is the same list
     * instance, so notifyDataSetChanged is enough for the grid to show changes. The test-drive
     * items are built from it too.
     */
    private final ArrayList<TopicType> summaryTopicTypes = new ArrayList<>();
    /**
     * Null until the first bindPaperInfo. onViewClicked checks for null, but refreshHeaderAllText,
     * the tv_all branch of onClick and the end of openAssignActivity need a paper already loaded.
     */
    private PaperInfo mPaperInfo;

    /**
     * 总题目数
     */
    private int totalTopicCount = 0;
    /**
     * 总时长
     */
    private int duration = 0;

    /**
     * These views sit in the activity's own bottom bar, not in the inflated header; initView sets
     * their visibility and backgrounds.
     */
    @BindView(R.id.view_try)
    View tryView;
    @BindView(R.id.tv_arrange)
    View arrangeView;
    @BindView(R.id.group_try)
    Group tryGroup;
    //分隔线
    @BindView(R.id.view_bottom_line)
    View view_bottom_line;

    /**
     * Defaults to 1 when the extra is absent and is forwarded unchanged to TestDriveActivity and
     * AssignActivity.
     */
    private int intoType;//进入方式
    private String selectType;
    private String ids;
    /**
     * -1 means the extra was absent, and then App.arrangeRoute keeps whatever value it already
     * had.
     */
    private int practiceType;
    /**
     * 预计完成时长(分钟)
     */
    private int totalTime;

    /**
     * The base class does its own bookkeeping first; refreshHeaderAllText then relabels the header
     * button and, through refreshSummary, recounts the totals from mPaperInfo.
     */
    @Override
    public void onTopicBasketChanged(int totalCount, Topic topic, BaseQuickAdapter adapter, int position) {
        super.onTopicBasketChanged(totalCount, topic, adapter, position);
        refreshHeaderAllText();
    }

    /**
     * When only one topic is left, removing it empties the paper, so the user must confirm first.
     * With more topics left, the removal goes straight to the base class.
     */
    @Override
    public void removeTopicFromBasket(BaseQuickAdapter adapter, int position, Topic topic) {
        if (totalTopicCount == 1) {
            new MyAlertDialog(mContext).new Builder()
                    .setContent(getString(R.string.remove_all_tip))
                    .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm2), (DialogInterface dialogInterface, int i) ->
                            removeTopicSuper(adapter, position, topic, dialogInterface, i))
                    .build()
                    .show();
        } else {
            super.removeTopicFromBasket(adapter, position, topic);
        }
    }

    /**
     * Gives the dialog's lambda a way to reach the superclass removal. The dialog and button
     * arguments are accepted only to match the listener shape and are ignored.
     */
    public final void removeTopicSuper(BaseQuickAdapter adapter, int position, Topic topic, DialogInterface dialogInterface, int i) {
        super.removeTopicFromBasket(adapter, position, topic);
    }

    /**
     * The paper id is read from each topic rather than from the activity's paperId.
     */
    @Override
    public int getPaperId(Topic topic) {
        return topic.getPaperId();
    }


    /**
     * With the menu disabled the tip is never updated, so the calls from addPaperHeader and
     * refreshSummary do nothing in that mode.
     */
    @Override
    public void updateTipVisibility(int duration) {
        if (!operatingMenuEnabled) {
            return;
        }
        super.updateTipVisibility(duration);
    }

    /**
     * 是否可操作菜单
     */
    private boolean operatingMenuEnabled = true;

    /**
     * Reads every launch extra before the views exist. initView and the click handlers depend on
     * these fields.
     */
    @Override
    public void beforeInitView(Bundle bundle) {
        super.beforeInitView(bundle);
        this.intoType = getIntent().getIntExtra("intoType", 1);
        this.selectType = getIntent().getStringExtra("selectType");
        this.practiceType = getIntent().getIntExtra("practiceType", -1);
        if (practiceType != -1) {
            // Values 0 to 4 are copied into App.arrangeRoute one for one; any other value leaves
            // the route unchanged. For example, practiceType 7 keeps the previous route.
            switch (practiceType) {
                case 1:
                    App.arrangeRoute = 1;
                    break;
                case 2:
                    App.arrangeRoute = 2;
                    break;
                case 3:
                    App.arrangeRoute = 3;
                    break;
                case 4:
                    App.arrangeRoute = 4;
                    break;
                case 0:
                    App.arrangeRoute = 0;
                    break;
                default:
                    break;
            }
        }
        this.ids = getIntent().getStringExtra("ids");
        operatingEnabled = getIntent().getBooleanExtra("operatingEnabled", true);
        operatingMenuEnabled = getIntent().getBooleanExtra("operatingMenuEnabled", true);
        taskId = getIntent().getStringExtra("taskId");
        // The inherited type becomes the scope "all", which the whole-paper delete calls in
        // onClick send to the server.
        type = "all";
    }

    /**
     * 是否可操作
     */
    private boolean operatingEnabled = true;
    /**
     * A non-empty taskId switches to competition mode: content comes from getCmpContent, and
     * openAssignActivity sends type "cmp".
     */
    private String taskId;

    /**
     * Sets bottom-bar visibility before loading data. A disabled menu hides the test-drive group,
     * the divider and the arrange button. If only test drive is hidden, the divider and the
     * arrange button stay visible.
     */
    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        if (!operatingMenuEnabled) {
            tryGroup.setVisibility(View.GONE);
            view_bottom_line.setVisibility(View.GONE);
            arrangeView.setVisibility(View.GONE);
        } else if (App.isTestDriveHidden()) {
            tryGroup.setVisibility(View.GONE);
            view_bottom_line.setVisibility(View.VISIBLE);
            arrangeView.setVisibility(View.VISIBLE);
        }
        paperDetailAdapter.setOperatingEnabled(operatingEnabled);
        tryView.setBackground(DrawableUtil.createStrokeDrawable(this, Color.WHITE, 25, DensityUtil.dp2px(this, 1.0F), 0xff3cc668));
        arrangeView.setBackground(DrawableUtil.createSolidDrawable(this, 0xff3cc668, 25));
        //竞赛
        if (!TextUtils.isEmpty(taskId)) {
            // Competition branch. An error or a paper with no topics shows a toast and closes the
            // screen. The return keeps the other loaders from also running.
            ApiRepository.getInstance().getCmpContent(taskId).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PaperInfo>() {
                        @Override
                        public void _onError(Throwable e) {
                            ToastUtil2.show(mContext, e.getMessage());
                            finish();
                        }

                        @Override
                        public void _onNext(PaperInfo paperInfo) {
                            if (paperInfo.getTopicCount() > 0) {
                                bindPaperInfo(paperInfo);
                            } else {
                                ToastUtil2.show(mContext, "试卷数据错误，请重试~");
                                finish();
                            }
                        }
                    });
            return;
        }

        // Whole-paper mode loads the paper by paperId. If no route has been set yet (-1) and the
        // paper has a buildWay, "topic" sets route 2 and any other value sets route 3. This
        // happens before binding, so later basket calls use that route.
        if (arrangeAllPaper) {
            ApiRepository.getInstance().getPaperDetail(paperId, 0).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PaperInfo>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil2.show(mContext, e.getMessage());
                            finish();
                        }

                        @Override
                        public void _onNext(PaperInfo paperInfo) {
                            if (paperInfo != null && paperInfo.getTopicCount() > 0) {
                                if (App.arrangeRoute == -1 && !TextUtils.isEmpty(paperInfo.getBuildWay())) {
                                    if ("topic".equals(paperInfo.getBuildWay())) {
                                        App.arrangeRoute = 2;
                                    } else {
                                        App.arrangeRoute = 3;
                                    }
                                }
                                bindPaperInfo(paperInfo);
                            } else {
                                ToastUtil2.show(mContext, "试卷数据错误，请重试~");
                                finish();
                            }
                        }
                    });
        } else if (App.arrangeRoute == 2) {
            ApiRepository.getInstance().getSynCompetitionPreview().compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PaperInfo>() {
                        @Override
                        public void _onNext(PaperInfo paperInfo) {
                            bindPaperInfo(paperInfo);
                        }
                    });
        } else {
            ApiRepository.getInstance().getLsExamPreview().compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PaperInfo>() {
                        @Override
                        public void _onNext(PaperInfo paperInfo) {
                            bindPaperInfo(paperInfo);
                        }
                    });
        }
    }

    /**
     * Inflates a fresh header each time it runs. The header shows the title, a 4-column grid of
     * the paper's topic types, and a summary line with the topic count, total score and totalTime
     * in minutes. It then passes totalTime to the tip logic.
     */
    public final void addPaperHeader(final PaperInfo paperInfo) {
        View header = View.inflate(this, R.layout.layout_competition_preview_header, null);
        TextView tvTitle = header.findViewById(R.id.tv_title);
        tvTitle.setText(paperInfo.getTitle());
        RecyclerView rvSummary = header.findViewById(R.id.rv_summary);
        rvSummary.setLayoutManager(new GridLayoutManager(this, 4));
        // The list is cleared and refilled rather than replaced, so it keeps the instance that the
        // new adapter is given.
        summaryTopicTypes.clear();
        summaryTopicTypes.addAll(paperInfo.getTopicTypes());
        paperSummaryAdapter = new PaperSummaryAdapter(summaryTopicTypes);
        rvSummary.setAdapter(paperSummaryAdapter);


        summaryView = header.findViewById(R.id.tv_summary);
        Log.i(">>>", " paper duration is " + paperInfo.getDuration());
        totalTime = TimeUtil.toMinutes(paperInfo.getDuration());
        summaryView.setText(getString(R.string.paper_summary_2, paperInfo.getTopicCount(), paperInfo.getTotalScore(), totalTime));

        headerAllView = header.findViewById(R.id.tv_all);
        // The all button gets a listener only when editing is allowed; otherwise it is hidden, so
        // onClick's tv_all branch is never reached.
        if (operatingEnabled) {
            headerAllView.setBackground(DrawableUtil.createSolidDrawable(this, 0xff3cc668, 25));
            headerAllView.setOnClickListener(this);
        } else {
            headerAllView.setVisibility(View.GONE);
        }
        paperDetailAdapter.addHeaderView(header);
        updateTipVisibility(totalTime);
    }

    /**
     * Runs after a successful whole-paper add. It flips the flag, posts a TopicsClearedEvent
     * through EventBus.getDefault().post, then relabels and recounts. refreshSummary runs twice here, once through
     * refreshHeaderAllText; it rebuilds from scratch, so the second pass gives the same numbers.
     */
    public final void onBasketChanged(boolean inBasket) {
        mPaperInfo.setInBasket(inBasket);
        EventBus.getDefault().post(new TopicsClearedEvent());
        refreshHeaderAllText();
        refreshSummary();
    }

    /**
     * Runs after the server confirms that the whole paper was deleted. It posts the same cleared
     * event and closes the preview.
     */
    public final void onAllTopicsRemoved() {
        EventBus.getDefault().post(new TopicsClearedEvent());
        finish();
        ToastUtil.show("您已移除全部习题");
    }

    /**
     * Flattens every topic of every type into one ls item carrying paper id, topic id and sort
     * order. Types whose topic list is null or empty add nothing. For example, types with 3 and 2
     * topics give 5 items.
     */
    public final BasketAddRequest buildLsBasketRequest(PaperInfo paperInfo) {
        BasketAddRequest request = new BasketAddRequest();
        for (TopicType topicType : paperInfo.getTopicTypes()) {
            if (topicType.getTopics() != null && topicType.getTopics().size() > 0) {
                for (Topic topic : topicType.getTopics()) {
                    request.add(new BasketAddRequest.LsBasketItem(topic.getPaperId(), topic.getTopicId(), topic.getSortOrder()));
                }
            }
        }
        return request;
    }

    /**
     * Same flattening as the ls request, but the syn items carry no sort order.
     */
    public final BasketAddRequest buildSynBasketRequest(PaperInfo paperInfo) {
        BasketAddRequest request = new BasketAddRequest();
        for (TopicType topicType : paperInfo.getTopicTypes()) {
            if (topicType.getTopics() != null && topicType.getTopics().size() > 0) {
                for (Topic topic : topicType.getTopics()) {
                    request.add(new BasketAddRequest.SynBasketItem(topic.getPaperId(), topic.getTopicId()));
                }
            }
        }
        return request;
    }

    /**
     * Handles the header's all button, whose listener addPaperHeader registers. Whole-paper mode
     * refuses to edit. If the paper is in the basket, the user confirms and it is deleted with
     * scope "all"; otherwise all topics are added. Route 2 picks the syn endpoints and every other
     * route picks the ls endpoints.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                if (arrangeAllPaper) {
                    ToastUtil.show("仅支持整卷布置，无法编辑~");
                    return;
                }
                if (mPaperInfo.isInBasket()) {
                    new MyAlertDialog(mContext).new Builder()
                            .setContent(getString(R.string.remove_all_tip))
                            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                            .setPositiveButton(getString(R.string.confirm2), (DialogInterface dialogInterface, int i) -> {
                                if (App.arrangeRoute == 2) {
                                    ApiRepository.getInstance().deleteFromSynBasket(type, paperId, null)
                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .subscribe(new FastLoadingObserver<Object>() {
                                                @Override
                                                public void _onNext(Object o) {
                                                    onAllTopicsRemoved();
                                                }
                                            });
                                } else {
                                    ApiRepository.getInstance().deleteFromLsBasket(type, paperId, null)
                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .subscribe(new FastLoadingObserver<Object>() {
                                                @Override
                                                public void _onNext(Object o) {
                                                    onAllTopicsRemoved();
                                                }
                                            });
                                }
                            })
                            .build()
                            .show();
                } else {
                    if (App.arrangeRoute == 2) {
                        ApiRepository.getInstance().add2SynBasket(buildSynBasketRequest(mPaperInfo))
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        onBasketChanged(true);
                                    }
                                });
                    } else {
                        ApiRepository.getInstance().add2LsBasket(buildLsBasketRequest(mPaperInfo))
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        onBasketChanged(true);
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Marked with ThreadMode.MAIN. It reloads the preview for the current route, clearing
     * topicTypes and the adapter headers first so that bindPaperInfo does not stack a second
     * header and a second copy of every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaperRefreshEvent event) {
        if (App.arrangeRoute == 2) {
            ApiRepository.getInstance().getSynCompetitionPreview().compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PaperInfo>() {
                        @Override
                        public void _onNext(PaperInfo paperInfo) {
                            topicTypes.clear();
                            paperDetailAdapter.removeAllHeaderView();
                            bindPaperInfo(paperInfo);
                        }
                    });
        } else {
            ApiRepository.getInstance().getLsExamPreview().compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PaperInfo>() {
                        @Override
                        public void _onNext(PaperInfo paperInfo) {
                            topicTypes.clear();
                            paperDetailAdapter.removeAllHeaderView();
                            bindPaperInfo(paperInfo);
                        }
                    });
        }
    }

    /**
     * Shared handler for the bound buttons. Nothing happens until a paper with topic types is
     * loaded. The bundle's type is "paper" with the paperId in whole-paper mode and "topic"
     * otherwise.
     */
    @Override
    @OnClick({R.id.tv_all, R.id.view_try, R.id.tv_arrange})
    public void onViewClicked(View view) {
        if (null == mPaperInfo || mPaperInfo.getTopicTypes() == null) return;
        Bundle bundle = new Bundle();
        if (arrangeAllPaper) {
            bundle.putString("type", "paper");
            bundle.putString("paperId", String.valueOf(paperId));
        } else {
            bundle.putString("type", "topic");
        }
        switch (view.getId()) {
            case R.id.view_try:
                // Route 5 is rewritten to 2 before the test drive opens, and the new value stays
                // in App afterwards.
                if (App.arrangeRoute == 5) {
                    App.arrangeRoute = 2;
                }
                bundle.putInt("intoType", intoType);
                bundle.putString("selectType", selectType);
                bundle.putString("ids", ids);
                bundle.putString("buildWay", arrangeAllPaper ? "paper" : "topic");
                bundle.putString("paperId", paperId + "");
                bundle.putString("titleName", mPaperInfo.getTitle());
                ArrayList<TestDriveItem> testDriveItemList = new ArrayList<>();
                for (TopicType topicType : summaryTopicTypes) {
                    TestDriveItem testDriveItem = new TestDriveItem();
                    // Uses the type's count when it is non-zero and falls back to typeId only when
                    // the count is 0. For example, typeId 12 with count 3 is sent as 3.
                    testDriveItem.setTypeId(topicType.getCount() == 0 ? topicType.getTypeId() : topicType.getCount());
                    testDriveItem.setName(topicType.getTypeName());
                    testDriveItemList.add(testDriveItem);
                }
                // TestDriveActivity receives the items as a single JSON string rather than as
                // parcelables.
                bundle.putString("testData", GsonUtils.toJsonList(testDriveItemList));
                FastUtil.startActivity(this, TestDriveActivity.class, bundle);
                break;
            case R.id.tv_arrange:
                // Arranging goes through the long-duration check, which may show a dialog before
                // openAssignActivity.
                checkTimeoutHint();
                break;
            default:
                // Any other id, tv_all included, goes to the base handler.
                super.onViewClicked(view);
                break;
        }
    }

    /**
     * Created in addPaperHeader, so it is null until a paper is bound; refreshSummary needs it
     * set.
     */
    private PaperSummaryAdapter paperSummaryAdapter;

    /**
     * Recomputes the totals from mPaperInfo and keeps only the types with a non-zero count. For
     * example, counts 2, 0 and 3 with durations 60, 0 and 90 give 2 summary types, 5 topics and a
     * duration of 150 before toMinutes. A total of 0 closes the screen with a toast. Otherwise the
     * summary text, the grid and the tip are updated.
     */
    public final void refreshSummary() {
        summaryTopicTypes.clear();
        totalTopicCount = 0;
        duration = 0;
        float score = 0f;
        if (mPaperInfo != null) {
            for (TopicType topicType : mPaperInfo.getTopicTypes()) {
                int count = topicType.getCount();
                if (count != 0) {
                    summaryTopicTypes.add(topicType);
                    totalTopicCount += count;
                    duration += topicType.getDuration();
                    score += topicType.getScore();
                }
            }
        }
        if (totalTopicCount == 0) {
            finish();
            ToastUtil.show("您已移除全部习题");
        } else {
            totalTime = TimeUtil.toMinutes(duration);
            summaryView.setText(getString(R.string.paper_summary_2, totalTopicCount, TimeUtil.formatScore(score), totalTime));
            paperSummaryAdapter.notifyDataSetChanged();
            updateTipVisibility(totalTime);
        }
    }

    /**
     * Shows remove-all when the paper is in the basket and add-all otherwise. It always reruns
     * refreshSummary, so every caller also recounts.
     */
    public final void refreshHeaderAllText() {
        boolean inPaper = mPaperInfo.isInBasket();
        if (inPaper) {
            headerAllView.setText(getResources().getString(R.string.remove_all_1));
        } else {
            headerAllView.setText(getResources().getString(R.string.add_all));
        }
        refreshSummary();
    }

    /**
     * A dialog appears only when totalTime is over 30 minutes and this account has not turned the
     * hint off. The preference key is "timeout_hint" plus the stored account, which defaults to
     * "1999". Exactly 30 minutes goes straight to assigning. Ticking the checkbox saves true under
     * either button; only "继续布置" goes on to assign.
     */
    public void checkTimeoutHint() {
        if (totalTime > 30 && !((boolean) SPUtil.get("timeout_hint" + SPUtil.get("account", "1999"), false))) {
            new MyAlertDialog(mContext).new Builder().setContentLayout(R.layout.dialog_with_checkbox)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setContent("本次练习学生完成预计需要" + totalTime + "分钟，请确认作业量")
                    .setNegativeButton("再调整下", (dialog, which) -> {
                        if (((MyAlertDialog) dialog).isChecked()) {
                            SPUtil.put("timeout_hint" + SPUtil.get("account", "1999"), true);
                        }
                    })
                    .setPositiveButton("继续布置", (dialog, which) -> {
                        if (((MyAlertDialog) dialog).isChecked()) {
                            SPUtil.put("timeout_hint" + SPUtil.get("account", "1999"), true);
                        }
                        openAssignActivity();
                    })
                    .setCheckBoxVisible(true)
                    .build()
                    .show();
        } else {
            openAssignActivity();
        }
    }

    /**
     * Ignores null. It stores the paper, adds the header, marks the paper as in the basket and
     * appends the rows: each type row is followed by its topics. A type whose topic list is null
     * gets one EmptyTopicType placeholder row; an empty but non-null list gets none. The totals
     * come from the paper's own values, not from a recount.
     */
    public final void bindPaperInfo(PaperInfo paperInfo) {
        if (null != paperInfo) {
            this.mPaperInfo = paperInfo;
            addPaperHeader(paperInfo);
            paperInfo.setInBasket(true);
            for (final TopicType topicType : paperInfo.getTopicTypes()) {
                topicTypes.add(topicType);
                if (null != topicType.getTopics()) {
                    for (Topic topic : topicType.getTopics()) {
                        topicTypes.add(topic);
                    }
                } else {
                    EmptyTopicType emptyTopicType = new EmptyTopicType();
                    topicTypes.add(emptyTopicType);
                }
            }
            totalTopicCount = paperInfo.getTopicCount();
            duration = paperInfo.getDuration();
            paperDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the bundle for AssignActivity. The description uses the totals as they stand on
     * entry: with 5 topics and 12 minutes it gets the combined tip, with only one of them non-zero
     * the count text or the time text, and with neither an empty string. The totals and summary
     * list are then recounted from mPaperInfo before the score is added.
     */
    public final void openAssignActivity() {
        Bundle bundle = new Bundle();
        if (arrangeAllPaper) {
            bundle.putString("type", "paper");
            bundle.putString("paperId", String.valueOf(paperId));
        } else {
            bundle.putString("type", "topic");
        }
        bundle.putInt("intoType", intoType);
        bundle.putString("selectType", selectType);
        bundle.putString("ids", ids);
        bundle.putInt("totalTopicCount", totalTopicCount);
        String descTime;
        if (totalTopicCount > 0 && TimeUtil.toMinutes(duration) > 0) {
            descTime = getString(R.string.plan_on_task_time_tip_2, totalTopicCount + "", TimeUtil.toMinutes(duration) + "");
        } else if (totalTopicCount > 0) {
            descTime = getString(R.string.task_count, totalTopicCount + "");
        } else if (TimeUtil.toMinutes(duration) > 0) {
            descTime = getString(R.string.task_time, TimeUtil.toMinutes(duration) + "");
        } else {
            descTime = "";
        }
        bundle.putString("time", descTime);

        if (mPaperInfo != null) {
            bundle.putString("buildWay", mPaperInfo.getBuildWay());
        }

        totalTopicCount = 0;
        duration = 0;
        float score = 0f;
        if (mPaperInfo != null) {
            summaryTopicTypes.clear();
            for (TopicType topicType : mPaperInfo.getTopicTypes()) {
                int count = topicType.getCount();
                if (count != 0) {
                    summaryTopicTypes.add(topicType);
                    totalTopicCount += count;
                    duration += topicType.getDuration();
                    score += topicType.getScore();
                }
            }
        }
        // The float score goes through formatScore and must parse as an int. When the text is not
        // a plain integer, the float is truncated instead, so 7.5 would be sent as 7.
        try {
            bundle.putInt("score", Integer.parseInt(TimeUtil.formatScore(score)));
        } catch (Exception e) {
            bundle.putInt("score", Float.valueOf(score).intValue());
        }
        //竞赛 taskId存在,type为cmp
        if (!TextUtils.isEmpty(taskId)) {
            bundle.putString("taskId", taskId);
            bundle.putString("type", "cmp");
        }
        // Unlike the guarded reads above, these two read mPaperInfo directly, so a paper must
        // already be loaded.
        bundle.putString("titleName", mPaperInfo.getTitle());
        bundle.putString("modeDurationMin", mPaperInfo.getModeDurationMin());
        FastUtil.startActivity(this, AssignActivity.class, bundle);
    }

    /**
     * Marked with ThreadMode.MAIN. It opens the assign screen directly and skips the long-duration
     * check that tv_arrange goes through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartAssignEvent event) {
        openAssignActivity();
    }

    /**
     * The base class inflates this layout, which must contain the views bound above.
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_competition_preview;
    }
}
