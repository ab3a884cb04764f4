/*
 * Stand-in for the "ahao" BannerView library: how a BannerView slides by itself: whether it does,
 * how long one slide takes and how long it waits between slides (milliseconds).
 */
package com.ahao.bannerview;

public class BannerSetting {
    boolean canAutoSlide;
    int autoSlideSpeed = 300;
    int slideTimeGap = 3000;

    public BannerSetting canAutoSlide(boolean canAutoSlide) {
        this.canAutoSlide = canAutoSlide;
        return this;
    }

    public BannerSetting autoSlideSpeed(int autoSlideSpeed) {
        this.autoSlideSpeed = autoSlideSpeed;
        return this;
    }

    public BannerSetting slideTimeGap(int slideTimeGap) {
        this.slideTimeGap = slideTimeGap;
        return this;
    }
}
