/*
 * Configures status views through a builder for a given list view.
 */
package com.aries.library.fast.i;

import unnamed.StatusLayoutManager;

public interface MultiStatusView {
    void setMultiStatusView(StatusLayoutManager.MultiStatusBuilder builder, IFastRefreshLoadView iFastRefreshLoadView);
}
