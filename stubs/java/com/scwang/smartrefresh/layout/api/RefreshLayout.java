/*
 * Stand-in for SmartRefreshLayout 1.x: the refresh layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh that is running and hides the header. */
    RefreshLayout finishRefresh();
}
