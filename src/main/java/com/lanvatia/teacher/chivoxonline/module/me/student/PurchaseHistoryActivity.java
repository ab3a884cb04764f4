/*
 * Lists a student's purchase records, using the refresh/load base class with a VipHistoryAdapter.
 * The student id comes from the "stuId" extra in initView and is sent on every loadData call. The
 * page argument is never passed to the request, so each load fetches the same list. The success
 * path and the error path both end in httpRequestSuccess; the error path passes a null list.
 */
package com.lanvatia.teacher.chivoxonline.module.me.student;

import android.os.Bundle;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

import unnamed.VipHistoryAdapter;
import unnamed.VipRecord;

/**
 * Mine student purchase history
 */
public class PurchaseHistoryActivity extends FastRefreshLoadActivity {

    /**
     * Null if the starting intent has no "stuId" extra; set in initView before any load.
     */
    private String stuId;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_purchase_history;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new VipHistoryAdapter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        stuId = getIntent().getStringExtra("stuId");
    }

    @Override
    public void loadData(int page) {
        ApiRepository.getInstance()
                .getStudentVipInfo(stuId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<VipRecord>>() {
                    @Override
                    public void _onNext(List<VipRecord> vipRecords) {
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),vipRecords, null, true);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // The base error handling runs first, then the request is closed through
                        // the same success call with a null list.
                        super._onError(e);
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),null, null, true);
                    }
                });
    }
}
