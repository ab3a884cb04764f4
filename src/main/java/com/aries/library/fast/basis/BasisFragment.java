/*
 * Base of the app's fragments. onCreateView runs beforeSetContentView, inflates
 * getContentLayout() and binds ButterKnife; onViewCreated runs beforeInitView, the framework
 * delegates (pull-to-refresh and list wiring here, the title bar in FastTitleFragment) and
 * initView. loadData runs once, the first time the fragment is shown to the user.
 * onVisibleChanged hears each change of visibility: paging in a ViewPager or show/hide, and the
 * first showing after the view is made. mContext is the hosting activity.
 */
package com.aries.library.fast.basis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aries.library.fast.delegate.FastRefreshLoadDelegate;
import com.aries.library.fast.i.IBasisView;
import com.aries.library.fast.i.IFastRefreshView;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BasisFragment extends RxFragment implements IBasisView {

    protected String TAG = getClass().getSimpleName();
    protected Activity mContext;
    protected View mContentView;
    protected Unbinder mUnBinder;
    protected FastRefreshLoadDelegate mFastRefreshLoadDelegate;
    private boolean mIsViewLoaded;
    private boolean mIsFirstShow = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnable()) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // The page has no @Subscribe method, so there is nothing to register.
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeSetContentView();
        mContentView = inflater.inflate(getContentLayout(), container, false);
        mUnBinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beforeInitView(savedInstanceState);
        initDelegate();
        initView(savedInstanceState);
        mIsViewLoaded = true;
        if (isShownToUser()) {
            onVisibleChanged(true);
        }
        loadDataOnFirstShow();
    }

    /**
     * Sets up the framework's parts of the page between beforeInitView and initView.
     */
    protected void initDelegate() {
        if (this instanceof IFastRefreshView) {
            mFastRefreshLoadDelegate = new FastRefreshLoadDelegate(mContentView, (IFastRefreshView) this);
        }
    }

    private boolean isShownToUser() {
        return getUserVisibleHint() && !isHidden();
    }

    private void loadDataOnFirstShow() {
        if (mIsViewLoaded && mIsFirstShow && isShownToUser()) {
            mIsFirstShow = false;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsViewLoaded) {
            onVisibleChanged(isVisibleToUser);
            loadDataOnFirstShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mIsViewLoaded) {
            onVisibleChanged(!hidden);
            loadDataOnFirstShow();
        }
    }

    public void onVisibleChanged(boolean isVisibleToUser) {
    }

    @Override
    public boolean isEventBusEnable() {
        return true;
    }

    @Override
    public void beforeSetContentView() {
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewLoaded = false;
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
