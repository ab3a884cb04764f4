/*
 * Stand-in for the "ahao" BannerView library: lays the banner's pages out in a row. After every
 * layout and scroll it calls adjustItems, where a subclass can restyle the pages (for instance
 * scale them by their distance from the centre, measured against getItemSpace).
 */
package com.ahao.bannerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayoutManager extends LinearLayoutManager {
    private OrientationHelper orientationHelper;

    public BannerLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    /** Restyles the pages now laid out; nothing here. */
    public void adjustItems() {
    }

    /** The distance between the centres of neighbouring pages. */
    public float getItemSpace() {
        return getChildCount() > 0 ? getDecoratedMeasuredWidth(getChildAt(0)) : getWidth();
    }

    public OrientationHelper getOrientationHelper() {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(this);
        }
        return orientationHelper;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        adjustItems();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        adjustItems();
        return scrolled;
    }
}
