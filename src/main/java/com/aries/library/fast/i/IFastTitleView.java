/*
 * A page with a title bar: FastTitleDelegate hands it the bar twice, first to beforeSetTitleBar
 * and then to setTitleBar.
 */
package com.aries.library.fast.i;

import com.aries.ui.view.title.TitleBarView;

public interface IFastTitleView extends IBasisView {

    void beforeSetTitleBar(TitleBarView titleBar);

    void setTitleBar(TitleBarView titleBar);
}
