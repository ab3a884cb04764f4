/*
 * Configures status views through a builder for a given list view.
 */
package com.aries.library.fast.i;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public interface MultiStatusView {
    void setMultiStatusView(StatusLayoutManager.Builder builder, IFastRefreshLoadView iFastRefreshLoadView);
}
