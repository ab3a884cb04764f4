/*
 * Wires a page's pull-to-refresh and, for a list page, its list. It finds the first
 * SmartRefreshLayout in the page's view, gives it the page's header (or the app default), the
 * page as refresh listener and the page's enable switch, and hands it back through
 * setRefreshLayout. For an IFastRefreshLoadView it also finds the first RecyclerView, sets the
 * page's layout manager and adapter, turns on load-more and item clicks as the page allows, and
 * builds the status layouts around the page's status content view, letting the page adjust the
 * builder first.
 */
package com.aries.library.fast.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.IFastRefreshLoadView;
import com.aries.library.fast.i.IFastRefreshView;
import com.aries.ui.util.FindViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class FastRefreshLoadDelegate<T> {

    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    public StatusLayoutManager mStatusManager;

    public FastRefreshLoadDelegate(View rootView, IFastRefreshView iView) {
        mRefreshLayout = FindViewUtil.getTargetView(rootView, SmartRefreshLayout.class);
        if (mRefreshLayout != null) {
            RefreshHeader header = iView.getRefreshHeader();
            mRefreshLayout.setRefreshHeader(header != null ? header
                    : FastManager.getInstance().getDefaultRefreshHeader().createRefreshHeader(rootView.getContext(), mRefreshLayout));
            mRefreshLayout.setOnRefreshListener(iView);
            mRefreshLayout.setEnableRefresh(iView.isRefreshEnable());
            iView.setRefreshLayout(mRefreshLayout);
        }
        if (!(iView instanceof IFastRefreshLoadView)) return;
        IFastRefreshLoadView<T> view = (IFastRefreshLoadView<T>) iView;
        mRecyclerView = FindViewUtil.getTargetView(rootView, RecyclerView.class);
        mAdapter = view.getAdapter();
        mRecyclerView.setLayoutManager(view.getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        if (view.isLoadMoreEnable()) {
            mAdapter.setLoadMoreView(view.getLoadMoreView());
            mAdapter.setOnLoadMoreListener(view, mRecyclerView);
        }
        if (view.isItemClickEnable()) {
            mAdapter.setOnItemClickListener((adapter, v, position) -> view.onItemClicked(mAdapter, v, position));
        }
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(view.getMultiStatusContentView())
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View v) {
                        click(view.getEmptyClickListener(), v);
                    }

                    @Override
                    public void onErrorChildClick(View v) {
                        click(view.getErrorClickListener(), v);
                    }

                    @Override
                    public void onCustomerChildClick(View v) {
                        click(view.getCustomerClickListener(), v);
                    }
                });
        view.setMultiStatusView(builder);
        mStatusManager = builder.build();
        view.setMultiStatusView(mStatusManager);
    }

    private static void click(View.OnClickListener listener, View v) {
        if (listener != null) listener.onClick(v);
    }
}
