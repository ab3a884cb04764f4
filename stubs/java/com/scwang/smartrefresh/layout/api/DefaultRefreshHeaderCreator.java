/*
 * Stand-in for SmartRefreshLayout 1.x: makes the header a refresh layout uses by default.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
