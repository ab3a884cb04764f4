/*
 * Stand-in for the "ahao" BannerView library: a row of banner pages that snaps one page to the
 * centre. setUp shows the adapter's pages (with a BannerLayoutManager unless another was set) and,
 * when the setting allows, slides to the next page (after the last, back to the first) after each
 * time gap while the view is in the window, until stopAutoSlide.
 */
package com.ahao.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private BannerSetting setting;
    private final Runnable slide = this::slideToNext;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void setUp(BannerSetting setting, Adapter adapter) {
        this.setting = setting;
        if (getLayoutManager() == null) {
            setLayoutManager(new BannerLayoutManager());
        }
        setAdapter(adapter);
        stopAutoSlide();
        if (setting.canAutoSlide) {
            postDelayed(slide, setting.slideTimeGap);
        }
    }

    public void stopAutoSlide() {
        removeCallbacks(slide);
    }

    private void slideToNext() {
        View page = snapHelper.findSnapView(getLayoutManager());
        int next = page == null ? 0 : getChildAdapterPosition(page) + 1;
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    return setting.autoSlideSpeed;
                }
            };
            scroller.setTargetPosition(next % getAdapter().getItemCount());
            getLayoutManager().startSmoothScroll(scroller);
        }
        postDelayed(slide, setting.slideTimeGap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (setting != null && setting.canAutoSlide) {
            stopAutoSlide();
            postDelayed(slide, setting.slideTimeGap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoSlide();
        super.onDetachedFromWindow();
    }
}
