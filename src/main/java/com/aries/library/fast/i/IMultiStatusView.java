/*
 * A contract for a view with error, empty and custom status layouts. The layouts are configured
 * via a builder or a ready manager, and the view supplies their click listeners.
 */
package com.aries.library.fast.i;

import android.view.View;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public interface IMultiStatusView {

    void setMultiStatusView(StatusLayoutManager.Builder builder);
    void setMultiStatusView(StatusLayoutManager statusLayoutManager);

    View getMultiStatusContentView();
    View.OnClickListener getErrorClickListener();
    View.OnClickListener getEmptyClickListener();
    View.OnClickListener getCustomerClickListener();
}
