/*
 * Shows a paged list of SubmitLog entries for one class, filtered by scId. beforeInitView reads
 * scId and className from the Intent. initView hands the class name to the default EventBus inside
 * a ParamsEvent. loadData requests pages from ApiRepository and hands each result to the
 * framework's request control. EventBus subscribers switch the class, which restarts from the
 * first page, and show or hide a Condition5Fragment in fl_condition_container. Hiding also tells
 * conditionHeaderFragment to clear its active view.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.module.home.condition.BaseConditionFragment;
import com.lanvatia.teacher.chivoxonline.module.home.condition.Condition5Fragment;
import com.lanvatia.teacher.chivoxonline.module.home.condition.header.ConditionHeaderFragment;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClassSelectEvent;
import unnamed.CloseConditionEvent;
import unnamed.ShowConditionEvent;
import org.greenrobot.eventbus.EventBus;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import unnamed.ParamsEvent;
import unnamed.SubmitLogAdapter;
import unnamed.SubmitLogResponse;
import org.greenrobot.eventbus.Subscribe;

public class MyClassmatesActivity extends FastRefreshLoadActivity<SubmitLogResponse.SubmitLog> {
    /**
     * Null until the first ConditionShowEvent, then reused for later show events that carry the
     * same tag.
     */
    private Condition5Fragment conditionFragment;
    private ConditionHeaderFragment conditionHeaderFragment;
    /**
     * Class filter sent with every getSubmitLog request; it is "0" when the Intent has no value.
     */
    private String scId;
    private String className;
    private BaseQuickAdapter mAdapter;

    /**
     * The fragment is acted on only when it exists and is visible. conditionHeaderFragment is used
     * without a check, so initView must already have found it.
     */
    public void hideConditionFragment() {
        if (conditionFragment != null && conditionFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(conditionFragment).commit();
        }
        conditionHeaderFragment.clearActiveView();
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        Intent intent = getIntent();
        scId = intent.getStringExtra("scId");
        // A missing or empty extra becomes "0", so the request always carries a class id.
        if (TextUtils.isEmpty(scId)) {
            scId = "0";
        }
        className = intent.getStringExtra("className");
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        BaseQuickAdapter baseQuickAdapter = new SubmitLogAdapter();
        mAdapter = baseQuickAdapter;
        return baseQuickAdapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The page size is set here, before any loadData call uses it.
        mDefaultPageSize = 20;
        // Found by tag in the inflated layout; hideConditionFragment relies on it being present.
        conditionHeaderFragment = (ConditionHeaderFragment) getSupportFragmentManager().findFragmentByTag("condition_header");
        Map<String, Object> params = new HashMap<>();
        params.put("class", className);
        EventBus.getDefault().post(new ParamsEvent(params));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_classmates;
    }

    @Override
    public void loadData(int pageNumber) {
        // Page numbers are zero-based here while the request adds one. For example, pageNumber 0
        // asks for page 1 with 20 rows. The subscription ends when the activity is destroyed.
        ApiRepository.getInstance().getSubmitLog(pageNumber + 1, mDefaultPageSize, scId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<SubmitLogResponse>() {
                    @Override
                    public void _onNext(SubmitLogResponse data) {
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),
                                data.getList(), null, AppUtil.isLargeEnough(data.getPageInfo()));
                    }
                });
    }

    @Subscribe
    public void onClassChangeEvent(ClassSelectEvent event) {
        // Resetting to page 0 makes the new class's list start again at request page 1.
        mDefaultPage = 0;
        scId = event.getScId();
        loadData(mDefaultPage);
    }

    @Subscribe
    public void onEventMainThread(ShowConditionEvent event) {
        // An existing fragment registered under the event's tag is reused; otherwise a new one is
        // created from the tag and cast, so the tag must produce a Condition5Fragment. Only a
        // newly created fragment receives the current scId; a reused one is reset instead.
        conditionFragment = (Condition5Fragment) getSupportFragmentManager().findFragmentByTag(event.getTag());
        if (conditionFragment == null) {
            conditionFragment = (Condition5Fragment) BaseConditionFragment.newInstance(event.getTag());
            conditionFragment.setScId(scId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_condition_container, conditionFragment, event.getTag()).commit();
        } else {
            conditionFragment.reset();
            getSupportFragmentManager().beginTransaction().show(conditionFragment).commit();
        }
    }

    @Subscribe
    public void onEventMainThread(CloseConditionEvent event) {
        hideConditionFragment();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(true);
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder builder) {
        builder.setDefaultEmptyText("近期暂无班级动态");
        builder.setEmptyLayout(R.layout.layout_my_classroom_empty);
    }
}
