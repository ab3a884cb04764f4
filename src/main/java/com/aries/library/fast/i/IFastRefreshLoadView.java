/*
 * A contract for a paged list screen that combines pull-to-refresh, load-more and status views.
 * The implementer supplies the adapter, layout manager, load-more view and request control, and
 * loads a given page through loadData(int).
 */
package com.aries.library.fast.i;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 快速添加RecyclerView
 *
 * 快速添加SmartRefreshLayout
 *
 * 快速添加MultiStatusView
 *
 * 快速初始化网络请求
 */
public interface IFastRefreshLoadView<T> extends IFastRefreshView, BaseQuickAdapter.RequestLoadMoreListener, IMultiStatusView {

    //添加条目点击事件
    void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position);
    //允许子类操作子条目点击事件
    void onItemChildClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position);
    //加载数据的方法
    void loadData(int currentPage);

    //关闭加载动画
    boolean closeLoadAnimation();
    //是否允许加载更多
    boolean isLoadMoreEnable();
    //是否允许条目点击事件
    boolean isItemClickEnable();
    //加载更多View的Item
    LoadMoreView getLoadMoreView();
    //设置自己定制的Adapter
    BaseQuickAdapter<T, BaseViewHolder> getAdapter();
    //网络请求管理、可设置RefreshLayout、StatusLayoutManager、当前页数、页容量、RecyclerAdapter
    IHttpRequestControl getIHttpRequestControl();

    /**
     * Layout manager used for the list's RecyclerView.
     */
    RecyclerView.LayoutManager getLayoutManager();

    /**
     * Redeclared exactly as in IFastRefreshView, so a single implementation satisfies the refresh
     * listener and both interfaces.
     */
    @Override
    void onRefresh(RefreshLayout refreshLayout);
}
