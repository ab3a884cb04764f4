/*
 * Loads images into ImageViews with Glide: circle-cropped, rounded, stretched to fill (XY), plain,
 * and animated GIFs, either looping or played once. The model may be a URL, File, Uri, Bitmap or
 * drawable resource id; the optional placeholder also shows on error.
 */
package com.aries.library.fast.manager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.aries.library.fast.util.SizeUtil;

public class GlideManager {

    public static void loadCircleImg(Object obj, ImageView iv) {
        loadCircleImg(obj, iv, 0);
    }

    public static void loadCircleImg(Object obj, ImageView iv, int placeholder) {
        Glide.with(iv).load(obj).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(iv);
    }

    /**
     * The radius is given in dp.
     */
    public static void loadRoundImg(Object obj, ImageView iv, float radius) {
        Glide.with(iv).load(obj).apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, SizeUtil.dp2px(radius))))).into(iv);
    }

    public static void loadXYImg(Object obj, ImageView iv) {
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(iv).load(obj).into(iv);
    }

    public static void loadImg(Object obj, ImageView iv) {
        Glide.with(iv).load(obj).into(iv);
    }

    public static void loadGif(Object obj, ImageView iv) {
        Glide.with(iv).asGif().load(obj).into(iv);
    }

    public static void loadGifLoopOne(Object obj, ImageView iv) {
        Glide.with(iv).asGif().load(obj).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(1);
                return false;
            }
        }).into(iv);
    }
}
