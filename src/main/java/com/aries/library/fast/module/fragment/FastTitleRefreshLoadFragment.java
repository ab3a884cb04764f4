/*
 * A paged-list fragment (FastRefreshLoadFragment) that also has a title bar, set up by the
 * FastTitleDelegate after the list.
 */
package com.aries.library.fast.module.fragment;

import com.aries.library.fast.delegate.FastTitleDelegate;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.ui.view.title.TitleBarView;

public abstract class FastTitleRefreshLoadFragment<T> extends FastRefreshLoadFragment<T> implements IFastTitleView {

    protected TitleBarView mTitleBar;

    @Override
    protected void initDelegate() {
        super.initDelegate();
        mTitleBar = new FastTitleDelegate(mContentView, this, getClass()).mTitleBar;
    }

    @Override
    public void beforeSetTitleBar(TitleBarView titleBar) {
    }
}
