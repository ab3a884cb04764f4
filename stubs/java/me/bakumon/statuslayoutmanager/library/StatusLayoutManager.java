/*
 * Stand-in for StatusLayoutManager: swaps a content view in its parent for an empty, error or
 * loading layout and back. The empty layout is the Builder's layout resource, or a plain text line;
 * in a layout resource the views with the ids tv_status_empty_content, iv_status_empty_img and
 * bt_status_empty_click take the default text, the image and the click. The error layout is a
 * "tap to retry" line, the loading layout a spinner.
 */
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusLayoutManager {

    private final Builder mBuilder;
    private final Context mContext;
    private View mCurrentLayout;
    private View mEmptyLayout;
    private View mErrorLayout;
    private View mLoadingLayout;

    private StatusLayoutManager(Builder builder) {
        mBuilder = builder;
        mContext = builder.mContentLayout.getContext();
        mCurrentLayout = builder.mContentLayout;
    }

    public View getEmptyLayout() {
        if (mEmptyLayout == null) {
            if (mBuilder.mEmptyLayoutId != 0) {
                mEmptyLayout = LayoutInflater.from(mContext).inflate(mBuilder.mEmptyLayoutId, null);
            } else {
                mEmptyLayout = line(mBuilder.mEmptyText != null ? mBuilder.mEmptyText : "暂无数据");
            }
            TextView text = findById(mEmptyLayout, "tv_status_empty_content");
            if (text != null && mBuilder.mEmptyText != null) text.setText(mBuilder.mEmptyText);
            ImageView image = findById(mEmptyLayout, "iv_status_empty_img");
            if (image != null && mBuilder.mEmptyImgId != 0) image.setImageResource(mBuilder.mEmptyImgId);
            View click = findById(mEmptyLayout, "bt_status_empty_click");
            if (click == null) click = mEmptyLayout;
            click.setVisibility(mBuilder.mEmptyClickViewVisible || click == mEmptyLayout ? View.VISIBLE : View.GONE);
            click.setOnClickListener(v -> {
                if (mBuilder.mListener != null) mBuilder.mListener.onEmptyChildClick(v);
            });
        }
        return mEmptyLayout;
    }

    public void showSuccessLayout() {
        show(mBuilder.mContentLayout);
    }

    public void showEmptyLayout() {
        show(getEmptyLayout());
    }

    public void showErrorLayout() {
        if (mErrorLayout == null) {
            // In this stub the error layout is a plain text line, and the whole view takes the
            // retry click, unlike the library's default error layout, which has its own image and
            // a separate retry button.
            mErrorLayout = line("加载失败，点击重试");
            mErrorLayout.setOnClickListener(v -> {
                if (mBuilder.mListener != null) mBuilder.mListener.onErrorChildClick(v);
            });
        }
        show(mErrorLayout);
    }

    public void showLoadingLayout() {
        if (mLoadingLayout == null) {
            mLoadingLayout = new ProgressBar(mContext);
        }
        show(mLoadingLayout);
    }

    private void show(View layout) {
        ViewGroup parent = (ViewGroup) mCurrentLayout.getParent();
        if (layout == mCurrentLayout || parent == null) return;
        int index = parent.indexOfChild(mCurrentLayout);
        parent.removeViewAt(index);
        parent.addView(layout, index, mBuilder.mContentLayout.getLayoutParams());
        mCurrentLayout = layout;
    }

    private TextView line(CharSequence text) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private <T extends View> T findById(View root, String name) {
        int id = mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /**
     * Collects the content view and the settings of the status layouts.
     */
    public static class Builder {
        private final View mContentLayout;
        private int mEmptyLayoutId;
        private CharSequence mEmptyText;
        private int mEmptyImgId;
        private boolean mEmptyClickViewVisible = true;
        private OnStatusChildClickListener mListener;

        public Builder(View contentLayout) {
            mContentLayout = contentLayout;
        }

        public Builder setEmptyLayout(int emptyLayoutId) {
            mEmptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setDefaultEmptyText(String text) {
            mEmptyText = text;
            return this;
        }

        public Builder setDefaultEmptyText(int textId) {
            mEmptyText = mContentLayout.getContext().getText(textId);
            return this;
        }

        public Builder setDefaultEmptyImg(int imgId) {
            mEmptyImgId = imgId;
            return this;
        }

        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            mEmptyClickViewVisible = visible;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            mListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
