/*
 * Stand-in for SmartRefreshLayout 1.x: asked to reload when the user pulls the layout down (or
 * autoRefresh is called); it ends the refresh with finishRefresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
