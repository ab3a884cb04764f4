/*
 * Stand-in for SmartRefreshLayout 1.x: a refresh header, whose view the layout shows above its
 * content while a refresh runs.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
