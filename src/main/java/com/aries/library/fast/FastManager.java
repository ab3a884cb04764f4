/*
 * The framework's single set-up point. init(Application), called by the App, keeps the
 * application and registers FastStackUtil for the activity callbacks. The getters hand out the
 * app-wide parts the pages share: the loading dialog, the load-more row, the refresh header and
 * the HttpRequestControl that ends every list request.
 */
package com.aries.library.fast;

import android.app.Application;
import android.view.Gravity;
import android.widget.TextView;

import com.aries.library.fast.i.HttpRequestControl;
import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.i.LoadMoreFoot;
import com.aries.library.fast.i.LoadingDialog;
import com.aries.library.fast.i.OnHttpRequestListener;
import com.aries.library.fast.i.TitleBarViewControl;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.widget.FastLoadDialog;
import com.aries.ui.widget.progress.UIProgressDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class FastManager {

    private static final FastManager sInstance = new FastManager();
    private Application mApplication;

    private final LoadingDialog mLoadingDialog = activity -> new FastLoadDialog(activity,
            new UIProgressDialog.WeBoBuilder(activity).setMessage("加载中...").create());

    private final LoadMoreFoot mLoadMoreFoot = adapter -> new TextLoadMoreView();

    private final DefaultRefreshHeaderCreator mDefaultRefreshHeader = (context, layout) -> {
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 24, 0, 24);
        header.setText("正在刷新...");
        return () -> header;
    };

    private final HttpRequestControl mHttpRequestControl = new HttpRequestControl() {
        /**
         * Ends the refresh, puts the page into the adapter (page 0 replaces the data, later pages
         * add to it), ends load-more when the page is shorter than the page size or the caller says
         * there is no more, and shows the empty layout when the list is empty.
         */
        @Override
        public void httpRequestSuccess(IHttpRequestControl control, List<?> list, OnHttpRequestListener listener, boolean hasMore) {
            SmartRefreshLayout refreshLayout = control.getRefreshLayout();
            BaseQuickAdapter adapter = control.getRecyclerAdapter();
            StatusLayoutManager statusLayoutManager = control.getStatusLayoutManager();
            if (refreshLayout != null) refreshLayout.finishRefresh();
            if (adapter == null) return;
            if (control.getCurrentPage() == 0) {
                adapter.setNewData(list);
            } else if (list != null) {
                adapter.addData(list);
            }
            if (list == null || list.size() < control.getPageSize() || !hasMore) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            if (statusLayoutManager != null) {
                if (adapter.getData().isEmpty()) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    statusLayoutManager.showSuccessLayout();
                }
            }
        }

        /**
         * Ends the refresh; a failed first page with nothing shown gives the error layout, a
         * failed later page lets load-more ask again.
         */
        @Override
        public void httpRequestError(IHttpRequestControl control, Throwable throwable) {
            SmartRefreshLayout refreshLayout = control.getRefreshLayout();
            BaseQuickAdapter adapter = control.getRecyclerAdapter();
            StatusLayoutManager statusLayoutManager = control.getStatusLayoutManager();
            if (refreshLayout != null) refreshLayout.finishRefresh();
            if (adapter == null) return;
            if (control.getCurrentPage() == 0 && adapter.getData().isEmpty()) {
                if (statusLayoutManager != null) statusLayoutManager.showErrorLayout();
            } else {
                adapter.loadMoreComplete();
            }
        }
    };

    public static FastManager getInstance() {
        return sInstance;
    }

    public static void init(Application application) {
        sInstance.mApplication = application;
        application.registerActivityLifecycleCallbacks(FastStackUtil.getInstance());
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * This app styles its title bars page by page, so there is no app-wide control.
     */
    public TitleBarViewControl getTitleBarViewControl() {
        return null;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    public LoadMoreFoot getLoadMoreFoot() {
        return mLoadMoreFoot;
    }

    public DefaultRefreshHeaderCreator getDefaultRefreshHeader() {
        return mDefaultRefreshHeader;
    }

    public HttpRequestControl getHttpRequestControl() {
        return mHttpRequestControl;
    }

    /**
     * The load-more row: the platform's two-line list item, its first line saying a page is
     * loading and its second that there are no more.
     */
    private static class TextLoadMoreView extends LoadMoreView {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        protected int getLoadingViewId() {
            return android.R.id.text1;
        }

        @Override
        protected int getLoadEndViewId() {
            return android.R.id.text2;
        }

        @Override
        public void convert(BaseViewHolder holder) {
            holder.setText(android.R.id.text1, "正在加载...");
            holder.setText(android.R.id.text2, "没有更多了");
            super.convert(holder);
        }
    }
}
