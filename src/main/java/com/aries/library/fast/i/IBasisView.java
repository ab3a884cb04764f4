package com.aries.library.fast.i;

import android.os.Bundle;

/**
 * 统一用此接口管理所有基础View
 */
public interface IBasisView {

    /**
     * 是否开启EventBus事件
     */
    boolean isEventBusEnable();

    /**
     * 在setContentView之前执行
     */
    void beforeSetContentView();

    /**
     * 布局资源id
     */
    int getContentLayout();

    /**
     * 在initView之前执行
     */
    void beforeInitView(Bundle savedInstanceState);

    /**
     * 所有的View初始化都放在此方法
     */
    void initView(Bundle savedInstanceState);

    /**
     * 加载数据的方法
     */
    void loadData();
}
