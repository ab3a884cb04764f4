/*
 * Base of the fragments with a title bar: after beforeInitView the FastTitleDelegate finds the
 * bar in the fragment's layout and passes it to beforeSetTitleBar and setTitleBar; the bar then
 * stays in mTitleBar.
 */
package com.aries.library.fast.module.fragment;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.delegate.FastTitleDelegate;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.ui.view.title.TitleBarView;

public abstract class FastTitleFragment extends BasisFragment implements IFastTitleView {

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
