/*
 * Shows a banner of product introduction images fetched from a server setting. initView requests
 * the "PRODUCT_INTRODUCE_PHONE" common setting, parses the JSON text and passes the strings in
 * data.PRODUCT_INTRODUCE_PHONE to the banner. The banner's adapter loads each string into an
 * item's image view through GlideManager. The request is tied to the activity's DESTROY event.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductIntroActivity extends FastTitleActivity {

    @BindView(R.id.banner)
    BGABanner banner;

    @Override
    public void initView(Bundle savedInstanceState) {
        ApiRepository.getInstance().commonSetting("PRODUCT_INTRODUCE_PHONE")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String response) {
                        // An empty response, a missing or empty array, or a JSONException all
                        // leave the banner without data.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONArray pushMsg = data == null ? null : data.optJSONArray("PRODUCT_INTRODUCE_PHONE");
                                if (pushMsg != null && pushMsg.length() > 0) {
                                    List<String> backgroundImgList = new ArrayList<>();
                                    for (int i = 0; i < pushMsg.length(); i++) {
                                        // Each element is cast to String, so the array must hold
                                        // strings. For example, ["a.png","b.png"] gives two banner
                                        // pages.
                                        backgroundImgList.add((String) pushMsg.get(i));
                                    }
                                    // Each page uses the banner_item_image layout, and null is
                                    // passed for the per-page tips.
                                    banner.setData(R.layout.banner_item_image, backgroundImgList, null);
                                    banner.setAdapter(new BGABanner.Adapter<View, String>() {
                                        @Override
                                        public void fillBannerItem(BGABanner banner, View itemView, String model, int position) {
                                            // position is not used; each page is filled from its
                                            // own string alone.
                                            GlideManager.loadXYImg(model, (ImageView) itemView.findViewById(R.id.iv_item));
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                            }
                        }

                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_product_intro;
    }

    /**
     * Left empty, so the title bar keeps whatever the base activity sets.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }
}
