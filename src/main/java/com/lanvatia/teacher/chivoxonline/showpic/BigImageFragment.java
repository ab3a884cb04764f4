/*
 * One picture shown large (zoomable), from the address in its "url" argument, with a round
 * progress view while the picture loads.
 */
package com.lanvatia.teacher.chivoxonline.showpic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanvatia.teacher.chivoxonline.showpic.glideimageview.progress.CircleProgressView;
import com.lanvatia.teacher.kami.R;

import butterknife.ButterKnife;

public class BigImageFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView. The fields are null before that call.
     */
    PhotoView mIvPic;
    CircleProgressView mCircleProgressView;

    public static BigImageFragment newInstance(String url) {
        BigImageFragment fragment = new BigImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_image, container, false);
        // Must run before the progress view and image view are touched below.
        ButterKnife.bind(this, view);
        // The progress view shows before the request starts, and each listener outcome hides it
        // again.
        mCircleProgressView.setVisibility(View.VISIBLE);
        // The model is null when the fragment has no arguments.
        Glide.with(this).load(getArguments() == null ? null : getArguments().getString("url"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mCircleProgressView.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide's normal handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mCircleProgressView.setVisibility(View.GONE);
                        // Returning false lets Glide still put the loaded picture into mIvPic.
                        return false;
                    }
                }).into(mIvPic);
        return view;
    }
}
