/*
 * Base of the activities with a title bar: after beforeInitView the FastTitleDelegate finds the
 * bar in the layout, gives it the activity's title and a back action, and passes it to
 * beforeSetTitleBar and setTitleBar; the bar then stays in mTitleBar.
 */
package com.aries.library.fast.module.activity;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.delegate.FastTitleDelegate;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.ui.view.title.TitleBarView;

public abstract class FastTitleActivity extends BasisActivity implements IFastTitleView {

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
