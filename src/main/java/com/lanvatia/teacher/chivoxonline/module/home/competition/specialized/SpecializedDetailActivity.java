/*
 * Shows one topic type's topics for a grade, page by page, filtered by a saved course, book and
 * unit condition. On start, loadExamPreference restores that condition. When it has a course,
 * loadBooks and then loadUnits fill in names before loadTopics runs; otherwise topics load at
 * once. conditionRecord, mDefaultPage, topicIds and allTopicIds are shared state. Condition and
 * filter events go back to page 1 through resetPaging and then loadTopics, load-more raises the
 * page, and the selected-topics event re-marks rows already shown. Condition panels are fragments
 * placed in fl_condition_container, one per tag.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.specialized;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.IFastRefreshView;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.ContentActivity;
import com.lanvatia.teacher.chivoxonline.module.home.condition.BaseConditionFragment;
import com.lanvatia.teacher.chivoxonline.module.home.condition.header.ConditionHeaderFragment;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConditionChangedEvent;
import unnamed.Course;
import unnamed.CloseConditionEvent;
import unnamed.BasketDetail;
import unnamed.BasketDetailUpdatedEvent;
import unnamed.ShowConditionEvent;
import unnamed.Topic;
import unnamed.TopicConditionEvent;
import unnamed.MoreConditionEvent;
import unnamed.BasketLevel;
import unnamed.TopicPage;
import unnamed.UnitModels;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SpecializedDetailActivity extends ContentActivity implements IFastRefreshView {
    @BindView(R.id.smartLayout_rootFastLib)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fl_condition_container)
    View conditionParent;
    private String topicTypeId;
    private String topicTypeName;
    private int gradeId;
    private String gradeName;
    /**
     * Assigned on every outcome of loadExamPreference before the first loadTopics, which reads its
     * course, book and unit ids.
     */
    protected BookConditionRecord conditionRecord;
    /**
     * Ids selected in any group; a row found only here gets selected state 2.
     */
    private List<String> allTopicIds;
    /**
     * Ids selected in the "zxxl" group; a match gives state 1 and is checked before allTopicIds.
     * The selection event can replace it with a group's list, so readers check for null.
     */
    private List<String> topicIds = new ArrayList<>();
    /**
     * Page index sent to the server, starting at 1; showTopicPage also uses it to number rows.
     */
    private int mDefaultPage = 1;
    private int mDefaultPageSize = 20;
    /**
     * Panel last shown in the condition container, or null before the first ShowConditionEvent.
     */
    private BaseConditionFragment conditionFragment;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        topicTypeId = intent.getStringExtra("topicTypeId");
        topicTypeName = intent.getStringExtra("topicTypeName");
        // Grade defaults to 1 when the extra is absent.
        gradeId = intent.getIntExtra("gradeId", 1);
        gradeName = intent.getStringExtra("gradeName");
        super.beforeInitView(savedInstanceState);
        // Set after super.beforeInitView, so this value replaces any set there; it matches the
        // group type read in the selection event.
        type = "zxxl";
        allTopicIds = getIntent().getStringArrayListExtra("allTopicIds");
        topicIds = getIntent().getStringArrayListExtra("topicIds");
        // A missing extra leaves topicIds null; an empty list is used instead.
        if (topicIds == null) {
            topicIds = new ArrayList<>();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_specialized_detail;
    }

    @Override
    public View getContentView() {
        return IFastRefreshView.super.getContentView();
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return IFastRefreshView.super.getRefreshHeader();
    }

    @Override
    public void setRecyclerBottomSpace(boolean hasPreview) {
        // Stores 90dp, or 60dp without a preview, converted to pixels in the refresh layout's
        // params, then reapplies them so the change takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
        if (hasPreview) {
            layoutParams.bottomMargin = SizeUtil.dp2px(90f);
        } else {
            layoutParams.bottomMargin = SizeUtil.dp2px(60f);
        }
        smartRefreshLayout.setLayoutParams(layoutParams);
    }

    /**
     * Puts the server's total match count into a header view on the adapter. It runs for every
     * page loaded, including later ones, and tapping the tip goes to onFilterTipClick.
     */
    public final void addFilterHeader(int filteredCount) {
        final View headerView = View.inflate(this, R.layout.layout_specialized_detail_header, null);
        TextView tvFilterCount = headerView.findViewById(R.id.tv_filter_count);
        tvFilterCount.setText(getString(R.string.topic_filter_count, filteredCount));
        View llFilterTip = headerView.findViewById(R.id.ll_filter_tip);
        llFilterTip.setOnClickListener(this::onFilterTipClick);

        paperDetailAdapter.setHeaderView(headerView);
    }

    /**
     * Fetches the courses of the grade stage and copies the matching course and book names into
     * conditionRecord. It then hands over to loadUnits when a unit is saved, or otherwise loads
     * topics itself.
     */
    public final void loadBooks(int gradeStageId) {
        ApiRepository.getInstance()
                .listBook(String.valueOf(gradeStageId), "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<Course>>() {
                    @Override
                    public void _onNext(List<Course> courses) {
                        for (Course course : courses) {
                            if (course.getId() == conditionRecord.courseId) {
                                conditionRecord.courseName = course.getName();
                                if (course.getBooks() != null) {
                                    for (Course.Book book : course.getBooks()) {
                                        // Book ids are compared as strings, so the numeric bookId
                                        // is converted first.
                                        if (String.valueOf(conditionRecord.bookId).equals(book.getId())) {
                                            conditionRecord.bookName = book.getName();
                                            break;
                                        }
                                    }
                                }
                                // Only the first course with a matching id is used.
                                break;
                            }
                        }
                        // 过滤单元
                        if (conditionRecord.unitId != 0) {
                            // loadUnits does the topic load itself, so returning here avoids
                            // loading twice.
                            loadUnits();
                            return;
                        }
                        EventBus.getDefault().post(new ConditionChangedEvent(conditionRecord, true));
                        // Topics load whether or not a course matched; an unmatched course just
                        // leaves its name unset.
                        loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Names stay unset on failure, but the ids restored from the preference
                        // still filter the topics.
                        loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
                    }
                });
    }

    /**
     * Looks up the saved unit's name in the book's units. Success and failure both end in the same
     * topic load, so a bad unit never blocks the list.
     */
    public final void loadUnits() {
        ApiRepository.getInstance().getZxxlUnits(conditionRecord.bookId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<UnitModels.UnitItem>>() {

                    @Override
                    public void _onNext(List<UnitModels.UnitItem> unitItems) {
                        for (UnitModels.UnitItem unitItem : unitItems) {
                            // Units are compared by numeric id; if none matches, unitName keeps
                            // its previous value.
                            if (unitItem.getId() == conditionRecord.unitId) {
                                conditionRecord.unitName = unitItem.getName();
                                break;
                            }
                        }
                        EventBus.getDefault().post(new ConditionChangedEvent(conditionRecord, true));
                        loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 如果有单元信息，但是非法了，看做没有单元信息加载
                        EventBus.getDefault().post(new ConditionChangedEvent(conditionRecord, true));
                        loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Load-more is enabled and its listener set before the first page arrives, so reaching the
        // end calls loadNextPage.
        paperDetailAdapter.setEnableLoadMore(true);
        paperDetailAdapter.setLoadMoreView(FastManager.getInstance().getLoadMoreFoot().createDefaultLoadMoreView(paperDetailAdapter));
        setupLoadMore();
        // 加载用户上次保存的筛选信息
        loadExamPreference();

    }

    @Override
    public boolean isRefreshEnable() {
        return IFastRefreshView.super.isRefreshEnable();
    }

    /**
     * Requests page mDefaultPage with the fixed size of 20. Course, book and unit come from
     * conditionRecord, while difficulty, usage and sort come from the arguments. On failure the
     * refresh or load-more ends, a raised page is lowered again, and FastObserver handles the rest.
     */
    @SuppressLint("CheckResult")
    public final void loadTopics(String difficulty, String hasUsed, String sort) {
        ApiRepository.getInstance().getSpecializedTopics(
                mDefaultPage, mDefaultPageSize, topicTypeId, gradeId, difficulty, hasUsed, sort,
                conditionRecord.courseId, conditionRecord.bookId, conditionRecord.unitId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<TopicPage>() {
                    @Override
                    public void _onNext(TopicPage topicPage) {
                        // The header shows the server's total, not the number of rows loaded so
                        // far.
                        addFilterHeader(topicPage.getPageInfo().getTotal());
                        showTopicPage(topicPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDefaultPage > 1) {
                            mDefaultPage--;
                            paperDetailAdapter.loadMoreFail();
                        }
                        if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh();
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * Finishes with RESULT_OK and the showSpecializedGuide flag set in the result intent.
     */
    public final void onFilterTipClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("showSpecializedGuide", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void loadNextPage() {
        // The page is raised before the request, and showTopicPage uses it to number the new rows.
        mDefaultPage++;
        loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
    }

    /**
     * Restores the saved condition, but only a preference with a non-zero courseId is kept, and it
     * goes on to loadBooks. No preference, a zero course or an error all fall back to a new
     * BookConditionRecord and load topics directly.
     */
    public final void loadExamPreference() {
        ApiRepository.getInstance().getExamPreference()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BookConditionRecord.ExamPreferenceItem>() {
                    @Override
                    public void _onNext(BookConditionRecord.ExamPreferenceItem examPreferenceItem) {
                        if (examPreferenceItem != null && examPreferenceItem.content != null) {
                            conditionRecord = BookConditionRecord.fromPreference(examPreferenceItem.content);
                            if (conditionRecord.courseId != 0) {
                                loadBooks(examPreferenceItem.content.gradeStageId);
                                return;
                            } else {
                                conditionRecord = new BookConditionRecord();
                                loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
                            }
                        } else {
                            conditionRecord = new BookConditionRecord();
                            loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        conditionRecord = new BookConditionRecord();
                        loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasketDetailUpdatedEvent event) {
        if (event.getDetail() != null) {
            updateTipVisibility(event.getDetail().getCount());
        }
        // 表示从详情经过收藏页返回时不需要再次刷新
        if (!event.isFirst()) {
            BasketDetail eventContainer = event.getDetail();
            if (eventContainer != null && eventContainer.getLevels() != null) {
                allTopicIds = eventContainer.getAllTopicIds();
                // Replaced with an empty list before the group search, so a cleared selection or
                // a missing "zxxl" group leaves no row in state 1.
                topicIds = new ArrayList<>();
                if (!eventContainer.isEmpty()) {
                    for (BasketLevel topic : eventContainer.getLevels()) {
                        if ("zxxl".equals(topic.getType())) {
                            topicIds = topic.getTopicIds();
                            break;
                        }
                    }
                }
            }
            if (needRefresh) {
                for (MultiItemEntity multiItemEntity : paperDetailAdapter.getData()) {
                    // Rows of item type 1 are topics; other row types are left alone.
                    if (multiItemEntity.getItemType() == 1) {
                        Topic topic = (Topic) multiItemEntity;
                        if (topicIds != null && topicIds.contains(String.valueOf(topic.getId()))) {
                            topic.setSelectedState(1);
                        } else if (allTopicIds != null && allTopicIds.contains(String.valueOf(topic.getId()))) {
                            topic.setSelectedState(2);
                        } else {
                            // Unlike showTopicPage, this also resets rows that are no longer
                            // selected to 0.
                            topic.setSelectedState(0);
                        }
                    }
                }
                paperDetailAdapter.notifyDataSetChanged();
            } else {
                needRefresh = true;
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetPaging();
        setupLoadMore();
        loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
    }

    /**
     * Resets the page to 1 and clears data and headers. The blank empty view keeps an earlier
     * no-content message from showing while the new page loads.
     */
    public final void resetPaging() {
        mDefaultPage = 1;
        paperDetailAdapter.setEmptyView(new View(mContext));
        paperDetailAdapter.setNewData(null);
        paperDetailAdapter.removeAllHeaderView();
    }

    /**
     * Sends only the course, book, grade, grade stage and unit ids; difficulty, usage and sort are
     * not saved. The response is ignored, and getGrade() is read twice, so the record needs a
     * grade.
     */
    public final void saveExamPreference2(BookConditionRecord bookConditionRecord) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", bookConditionRecord.courseId);
        map.put("bookId", bookConditionRecord.bookId);
        map.put("gradeId", bookConditionRecord.getGrade().getGradeId());
        map.put("gradeStageId", bookConditionRecord.getGrade().getGradeStageId());
        map.put("unitId", bookConditionRecord.unitId);
        ApiRepository.getInstance().saveExamPreference(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Object>() {
                    @Override
                    public void _onNext(Object Object) {
                    }
                });
    }

    /**
     * Numbers rows on from earlier pages and marks their selection. Page 1 replaces the list and
     * later pages append. A null or empty page shows the no-content view instead.
     */
    public final void showTopicPage(TopicPage topicPage) {
        if (topicPage != null && topicPage.getTopics() != null && topicPage.getTopics().size() > 0) {
            // Rows before this page: page 3 with size 20 gives 40, so the first row here is
            // numbered 41.
            int temp = (mDefaultPage - 1) * mDefaultPageSize;
            for (Topic topic : topicPage.getTopics()) {

                topic.setIndex(String.valueOf(++temp));
                if (topicIds != null && topicIds.contains(String.valueOf(topic.getId()))) {
                    topic.setSelectedState(1);
                } else if (allTopicIds != null && allTopicIds.contains(String.valueOf(topic.getId()))) {
                    // Rows in neither list keep whatever state the server object arrived with.
                    topic.setSelectedState(2);
                }
            }
            paperDetailAdapter.loadMoreComplete();
            // On page 1, or while the layout is refreshing, refresh ends and the data is
            // emptied, so this page replaces the old rows instead of being added to them.
            if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing() || mDefaultPage == 1) {
                smartRefreshLayout.finishRefresh();
                paperDetailAdapter.setNewData(new ArrayList<>());
            }
            paperDetailAdapter.addData(topicPage.getTopics());
            // Load-more stops once AppUtil reports the last page.
            if (AppUtil.isLargeEnough(topicPage.getPageInfo())) {
                paperDetailAdapter.loadMoreEnd();
            }
            // topicTypes ends up holding only the latest page, not every loaded row.
            if (topicTypes != null) {
                topicTypes.clear();
                topicTypes.addAll(topicPage.getTopics());
            }
        } else {
            // An empty result on any page, including a later one, sets the no-content view; rows
            // already in the adapter are not removed here.
            if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
            @SuppressLint("InflateParams") View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_content, null);
            final TextView tvTip = emptyView.findViewById(R.id.tv_tip);
            tvTip.setText(getString(R.string.no_content_on_condition));
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            paperDetailAdapter.setEmptyView(emptyView);
            paperDetailAdapter.loadMoreEnd();
        }
    }

    public final void setupLoadMore() {
        // Ties load-more to recyclerView; onRefresh calls this again after resetPaging.
        paperDetailAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    @Override
    public void setRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        IFastRefreshView.super.setRefreshLayout(smartRefreshLayout);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // The subtitle is the topic type name passed in the intent.
        titleBarView.setTitleMainText(getString(R.string.title_select_specialized))
                .setTitleSubText(topicTypeName);
    }

    @Subscribe
    public void onEventMainThread(CloseConditionEvent event) {
        dismissConditionPanels();
    }

    @Subscribe
    public void onEventMainThread(MoreConditionEvent event) {
        resetPaging();
        loadTopics(event.getCondition().difficulty, event.getCondition().hasUsedStatus, event.getCondition().sort);
    }

    @Subscribe
    public void onEventMainThread(TopicConditionEvent event) {
        resetPaging();
        loadTopics(event.getCondition().difficulty, event.getCondition().hasUsedStatus, event.getCondition().sort);
    }

    @Subscribe
    public void onEventMainThread(ConditionChangedEvent options) {
        try {
            conditionRecord = (BookConditionRecord) options.getCondition();
        } catch (Exception e) {
            // ignore
        }
        if (!options.isInitial()) {
            // 保存筛选条件
            saveExamPreference2(conditionRecord);

            resetPaging();
            loadTopics(conditionRecord.difficulty, conditionRecord.hasUsedStatus, conditionRecord.sort);
        }
    }

    /**
     * Acts on conditionFragment only while it is visible. It then finds the header fragment by the
     * condition_header_tag string and clears its active view, skipping this when the header is
     * absent.
     */
    private void dismissConditionPanels() {
        if (conditionFragment != null && conditionFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(conditionFragment).commit();
        }
        // 其它未处理筛选面板隐藏
        final ConditionHeaderFragment conditionHeaderFragment = (ConditionHeaderFragment) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.condition_header_tag));
        if (conditionHeaderFragment != null) {
            conditionHeaderFragment.clearActiveView();
        }
    }

    @Subscribe
    public void onEventMainThread(ShowConditionEvent event) {
        if (conditionFragment != null && conditionFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(conditionFragment).commit();
        }

        conditionFragment = (BaseConditionFragment) getSupportFragmentManager()
                .findFragmentByTag(event.getTag());
        if (conditionFragment == null) {
            conditionFragment = BaseConditionFragment.newInstance(event.getTag());
            conditionFragment.setConditionRecord(conditionRecord);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_condition_container, conditionFragment, event.getTag())
                    .commit();
        } else {
            conditionFragment.reset();
            conditionFragment.updateCondition(conditionRecord);
            getSupportFragmentManager().beginTransaction().show(conditionFragment).commit();
        }
    }
}
