/*
 * A static notes screen that shows activity_photo_precautions, with a black title and a back icon
 * whose tap closes the screen. It is opened from the camera screen's example link.
 */
package com.lanvatia.teacher.chivoxonline.camera.ui.mycamera;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

public class PhotoPrecautionsActivity extends FastTitleActivity {

    @Override
    public void setTitleBar(TitleBarView mTitleBarView) {
        // The left icon tap only finishes this activity, returning to the camera screen beneath
        // it.
        mTitleBarView
                .setTitleMainTextColor(Color.BLACK)
                .setLeftTextDrawable(R.mipmap.btn_back)
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_photo_precautions;
    }

    /**
     * Empty because the layout content needs no setup.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
