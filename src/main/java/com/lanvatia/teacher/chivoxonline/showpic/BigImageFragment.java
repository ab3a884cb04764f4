/*
 * One picture shown large (zoomable), from the address in its "url" argument, with a round
 * progress view while the picture loads.
 */
package com.lanvatia.teacher.chivoxonline.showpic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanvatia.teacher.chivoxonline.showpic.glideimageview.progress.CircleProgressView;
import com.lanvatia.teacher.kami.R;

import butterknife.ButterKnife;

public class BigImageFragment extends Fragment {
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
        ButterKnife.bind(this, view);
        Glide.with(this).load(getArguments() == null ? null : getArguments().getString("url")).into(mIvPic);
        mCircleProgressView.setVisibility(View.GONE);
        return view;
    }
}
