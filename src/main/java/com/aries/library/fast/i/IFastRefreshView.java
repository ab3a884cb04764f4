/*
 * A contract for a pull-to-refresh view: it reports whether refresh is on, exposes its content
 * view, receives the SmartRefreshLayout and handles onRefresh. By default refresh is on and the
 * view brings no content view or header of its own.
 */
package com.aries.library.fast.i;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface IFastRefreshView extends OnRefreshListener {

    default boolean isRefreshEnable() { return true; }
    default View getContentView() { return null; }
    @Deprecated
    default RefreshHeader getRefreshHeader() { return null; }
    @Override
    void onRefresh(RefreshLayout refreshLayout);
    default void setRefreshLayout(SmartRefreshLayout refreshLayout) { }
}
