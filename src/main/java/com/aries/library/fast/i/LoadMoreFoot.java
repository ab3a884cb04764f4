/*
 * Makes the load-more row shown at the end of a paged list.
 */
package com.aries.library.fast.i;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public interface LoadMoreFoot {

    LoadMoreView createDefaultLoadMoreView(BaseQuickAdapter adapter);
}
