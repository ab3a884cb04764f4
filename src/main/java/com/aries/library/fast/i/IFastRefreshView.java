/*
 * A contract for a pull-to-refresh view: it reports whether refresh is on, exposes its content
 * view, receives the SmartRefreshLayout and handles onRefresh.
 */
package com.aries.library.fast.i;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.OnRefreshListener;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

public interface IFastRefreshView extends OnRefreshListener {

    boolean isRefreshEnable();
    View getContentView();
    @Deprecated
    RefreshHeader getRefreshHeader();
    @Override
    void onRefresh(RefreshLayout refreshLayout);
    void setRefreshLayout(SmartRefreshLayout refreshLayout);
}
