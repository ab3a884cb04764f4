/*
 * Shrinks banner items by their distance from the horizontal center, so side items look smaller
 * than the centered one. Both scale factors must be below 1; if either is 1 or more, no scaling is
 * done.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.view.View;

import com.ahao.bannerview.BannerLayoutManager;

public final class HomeScaleBannerLayoutManager extends BannerLayoutManager {
    private float widthScale = 0.95f;

    private float heightScale = 0.90f;

    @Override
    public void adjustItems() {
        // 如果不缩放，直接返回.
        if(heightScale >= 1) {
            return;
        }
        if(widthScale >= 1) {
            return;
        }

        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // 计算Child的中心.

            float childMidPoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f;

            // 计算与中心点的距离

            float offsetMaxOffset = Math.abs(getOrientationHelper().getTotalSpace() / 2.0f - childMidPoint);

            // 如果处于中心点，不缩放.
            float deltaFloat = offsetMaxOffset - 0;
            // Distance is measured from half of the total space; a child centered exactly there is reset
            // to full scale.
            if(deltaFloat < 0.0001) {
                child.setScaleX(1.0f);
                child.setScaleY(1.0f);
                continue;
            }

            // fraction is the distance divided by getItemSpace(); at fraction 1 a child scales to 0.95 wide
            // and 0.90 high, and at 0.5 to 0.975 and 0.95.
            float fraction = offsetMaxOffset / getItemSpace();
            float mostTransformFraction = 1.0f - (1.0f - widthScale) * fraction;
            float mostTransformFraction2 = 1.0f - (1.0f - heightScale) * fraction;
            child.setScaleX(mostTransformFraction);
            child.setScaleY(mostTransformFraction2);
        }
    }
}
