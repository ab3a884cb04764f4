/*
 * Base of the fragments showing one paged list with pull-to-refresh, load-more and
 * status layouts (wired by FastRefreshLoadDelegate). Pages are counted from 0 in mDefaultPage: a
 * refresh and the first load ask loadData(0), each load-more the next page. The page itself is the
 * IHttpRequestControl that HttpRequestControl uses to put a reply into the list.
 */
package com.aries.library.fast.module.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.i.IFastRefreshLoadView;
import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.ui.util.FindViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class FastRefreshLoadFragment<T> extends BasisFragment implements IFastRefreshLoadView<T>, IHttpRequestControl {

    /**
     * Index of the page last asked for, 0 being the first: loadData() puts it back to 0 and each
     * load-more adds one before asking, so after a refresh and two load-mores the requests were
     * pages 0, 1 and 2.
     */
    protected int mDefaultPage = 0;
    /**
     * Items per page reported by getPageSize.
     */
    protected int mDefaultPageSize = 10;
    /**
     * Set when setMultiStatusView(StatusLayoutManager) is called and stays null until then, so the
     * error click listener needs it to have run first.
     */
    protected StatusLayoutManager mStatusManager;

    @Override
    public void loadData() {
        // The reset comes before the request, so getCurrentPage already answers 0 while the first
        // page is loading.
        mDefaultPage = 0;
        loadData(mDefaultPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh reloads from the first page, as the first load does.
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request goes out: with mDefaultPage at 1, this asks for
        // page 2, and getCurrentPage then also gives 2.
        loadData(++mDefaultPage);
    }

    /**
     * The fragment itself receives the replies.
     */
    public IHttpRequestControl getIHttpRequestControl() {
        return this;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A vertical linear list unless a subclass returns another layout manager.
        return new LinearLayoutManager(mContext);
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        // The footer comes from the factory set in FastManager, built for this fragment's adapter.
        return FastManager.getInstance().getLoadMoreFoot().createDefaultLoadMoreView(getRecyclerAdapter());
    }

    /**
     * List defaults: load-more on, item clicks on and the adapter's load animation kept.
     */
    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    public boolean isItemClickEnable() {
        return true;
    }

    @Override
    public boolean closeLoadAnimation() {
        return false;
    }

    /**
     * Empty hook that subclasses override to react to a tapped row.
     */
    @Override
    public void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }

    @Override
    public void onItemChildClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }

    /**
     * Left empty, so the builder keeps the layouts it was given.
     */
    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder builder) {
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager statusLayoutManager) {
        mStatusManager = statusLayoutManager;
    }

    @Override
    public View getMultiStatusContentView() {
        // The status layouts take the place of the first RecyclerView found in the fragment's
        // layout.
        return FindViewUtil.getTargetView(mContentView, RecyclerView.class);
    }

    /**
     * A tap on the error layout loads the first page again.
     */
    @Override
    public View.OnClickListener getErrorClickListener() {
        return v -> {
            // The loading layout replaces the error layout before the first page is asked for
            // again.
            mStatusManager.showLoadingLayout();
            loadData();
        };
    }

    @Override
    public View.OnClickListener getEmptyClickListener() {
        // No listener is supplied for the empty or custom layouts.
        return null;
    }

    @Override
    public View.OnClickListener getCustomerClickListener() {
        return null;
    }

    @Override
    public StatusLayoutManager getStatusLayoutManager() {
        return mStatusManager;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mFastRefreshLoadDelegate.mRefreshLayout;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Null until the delegate exists, and getLoadMoreView passes this same value to the footer
        // factory.
        return mFastRefreshLoadDelegate == null ? null : mFastRefreshLoadDelegate.mAdapter;
    }

    @Override
    public int getCurrentPage() {
        return mDefaultPage;
    }

    @Override
    public int getPageSize() {
        return mDefaultPageSize;
    }

    @Override
    public Class<?> getRequestClass() {
        // The concrete subclass, not this base class, names the request.
        return getClass();
    }
}
