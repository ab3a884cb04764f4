/*
 * An app-wide hook that styles every page's title bar before the page's own setTitleBar runs;
 * returns whether it changed the bar.
 */
package com.aries.library.fast.i;

import com.aries.ui.view.title.TitleBarView;

public interface TitleBarViewControl {

    boolean createTitleBarViewControl(TitleBarView titleBar, Class<?> cls);
}
