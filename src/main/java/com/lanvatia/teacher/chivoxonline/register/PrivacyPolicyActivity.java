/*
 * Shows the privacy policy screen: a static layout under a title bar with a back icon, with no
 * setup done in initView.
 */
package com.lanvatia.teacher.chivoxonline.register;

import android.os.Bundle;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

public class  PrivacyPolicyActivity  extends FastTitleActivity{

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setLeftTextDrawable(R.mipmap.btn_back);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_privacy_policy;
    }


    @Override
    public void initView(Bundle savedInstanceState) {

    }

}
