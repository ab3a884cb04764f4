/*
 * Base of the app's activities. onCreate runs the page's template steps in a fixed order:
 * beforeSetContentView, setContentView(getContentLayout()), ButterKnife binding, EventBus
 * registration, beforeInitView, the framework delegates (pull-to-refresh and list wiring here,
 * the title bar in FastTitleActivity), initView and finally loadData. onDestroy undoes the
 * binding and the registration. FULL_WINDOW pages on large screens hear of configuration
 * changes through onLargeScreenConfigurationChanged.
 */
package com.aries.library.fast.basis;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.aries.library.fast.delegate.FastRefreshLoadDelegate;
import com.aries.library.fast.i.IBasisView;
import com.aries.library.fast.i.IFastRefreshView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BasisActivity extends RxAppCompatActivity implements IBasisView {

    protected String TAG = getClass().getSimpleName();
    protected Activity mContext;
    protected View mContentView;
    protected Unbinder mUnBinder;
    protected FastRefreshLoadDelegate mFastRefreshLoadDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        beforeSetContentView();
        mContentView = View.inflate(this, getContentLayout(), null);
        setContentView(mContentView);
        mUnBinder = ButterKnife.bind(this);
        if (isEventBusEnable()) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // The page has no @Subscribe method, so there is nothing to register.
            }
        }
        beforeInitView(savedInstanceState);
        initDelegate();
        initView(savedInstanceState);
        loadData();
    }

    /**
     * Sets up the framework's parts of the page between beforeInitView and initView.
     */
    protected void initDelegate() {
        if (this instanceof IFastRefreshView) {
            mFastRefreshLoadDelegate = new FastRefreshLoadDelegate(mContentView, (IFastRefreshView) this);
        }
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

    /**
     * Null: the page keeps the default large-screen behaviour.
     */
    public LargeScreenAdaptMode getLargeScreenAdaptMode() {
        return null;
    }

    public void onLargeScreenConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getLargeScreenAdaptMode() == LargeScreenAdaptMode.FULL_WINDOW && newConfig.smallestScreenWidthDp >= 600) {
            onLargeScreenConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }
}
