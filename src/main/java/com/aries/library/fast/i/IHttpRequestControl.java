package com.aries.library.fast.i;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 管理SmartRefreshLayout、StatusLayoutManager、以及网络请求
 */
public interface IHttpRequestControl {
    //statuslayoutmanager
    StatusLayoutManager getStatusLayoutManager();
    //smartrefreshlayout
    SmartRefreshLayout getRefreshLayout();
    //recycleradapter
    BaseQuickAdapter getRecyclerAdapter();
    //当前页数
    int getCurrentPage();
    //页容量
    int getPageSize();
    //网络请求
    Class<?> getRequestClass();
}
