/*
 * Shows one captured photo full screen, using the "photo_path" and "photo_uri" intent extras. The
 * uri is preferred, and the file at the path is used when no uri was passed. Tapping either the
 * close button or the photo finishes the activity.
 */
package com.lanvatia.teacher.chivoxonline.camera.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.lanvatia.teacher.kami.R;

import java.io.File;

import com.bumptech.glide.Glide;

/**
 * 拍摄大图预览页面。
 * <p>
 * 优先显示传入的 Uri，否则按文件路径显示大图。
 * 点击关闭按钮或大图即关闭页面。
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);

        ImageView ivPreview = findViewById(R.id.iv_preview);
        ImageView ivClose = findViewById(R.id.iv_close);
        LargeScreenInsetsUtil.applyTopInset(this, ivClose);

        String photoPath = getIntent().getStringExtra("photo_path");
        // The uri is loaded when present, otherwise the file at "photo_path" if one was passed.
        Uri photoUri = getIntent().getParcelableExtra("photo_uri");
        if (photoUri != null) {
            Glide.with(this).load(photoUri).into(ivPreview);
        } else if (photoPath != null) {
            Glide.with(this).load(new File(photoPath)).into(ivPreview);
        }

        ivClose.setOnClickListener(v -> onCloseClicked(v));
        ivPreview.setOnClickListener(v -> onImageClicked(v));
    }

    public final void onCloseClicked(View v) {
        finish();
    }

    public final void onImageClicked(View v) {
        finish();
    }
}
