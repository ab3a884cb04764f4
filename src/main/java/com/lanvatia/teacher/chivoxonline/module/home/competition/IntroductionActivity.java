/*
 * Shows an introduction screen built from a vertical stack of remote images. From it the user can
 * continue to a class-selection or exam-arrangement screen, or opt out of seeing the screen again.
 * The intent extra "key" chooses both the data source and the preference name. The holiday key
 * fetches an image list for the current activity id; any other key fetches a common setting whose
 * JSON holds a URL array under that same key. Every fetched URL becomes an ImageView appended to
 * the bound container. Toggling the check box flips isChecked and immediately writes the inverted
 * flag to shared preferences, scoped to the stored account.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import unnamed.DrawableUtil;
import unnamed.HolidayPapersResult;

public class IntroductionActivity extends FastTitleActivity {
    @BindView(R.id.tv_i_know) TextView knowView;
    @BindView(R.id.iv_check_box) ImageView checkBoxView;
    @BindView(com.aries.library.fast.R.id.container) LinearLayout imageContainerView;
    /**
     * Read in beforeSetContentView, so it is already set when initView issues its request; it is
     * used as the request key, the JSON field name and the preference-name prefix.
     */
    private String key;
    /**
     * Starts false each time the screen opens, so the opt-out state is off until the user toggles
     * it here.
     */
    private boolean isChecked;

    @Override
    public void beforeSetContentView() {
        key = getIntent().getStringExtra("key");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_exam_introduction;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // Route value 3 selects the exam title; any other route shows the holiday-task title.
        if (App.arrangeRoute == 3) {
            titleBarView.setTitleMainText(getString(R.string.ls_exam_introduction));
        } else {
            titleBarView.setTitleMainText(getString(R.string.Holiday_Task_intro));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Gives the confirm button a rounded background in the primary colour, passing 25 as the
        // radius argument.
        knowView.setBackground(DrawableUtil.createRoundDrawable(this, ContextCompat.getColor(this, R.color.color_primary_N1), 25));
        if ("TCHR_HOLIDAY_INTRO".equals(key)) {
            ApiRepository.getInstance()
                    .getHolidayIntros(App.activityId)
                    .compose(this.<HolidayPapersResult>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<HolidayPapersResult>() {
                        @Override
                        public void _onNext(HolidayPapersResult intros) {
                            List<String> images = intros.getImages();
                            // A null or empty image list leaves the container empty; blank entries
                            // inside a non-empty list are skipped one by one.
                            if (images!=null&&images.size()>0){
                                for (int i=0;i<images.size();i++){
                                    String image = images.get(i);
                                    if (!TextUtils.isEmpty(image)){
                                        // Relative paths get the resource base URL prepended, so
                                        // "a/b.png" becomes RESOURCE_URL + "a/b.png". Anything
                                        // starting with "http", which includes "https", is used
                                        // unchanged.
                                        if (!image.startsWith("http")){
                                            image = AppConstant.RESOURCE_URL +image;
                                        }
                                        addImageView(image);
                                    }
                                }

                            }
                        }
                    });
        } else {
            ApiRepository.getInstance()
                    .commonSetting(key)
                    .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<String>() {
                        @Override
                        public void _onNext(String t) {
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                // The array is read under the same key that chose this branch, so
                                // the server response must use the key string as its field name.
                                JSONArray jsonArray = dataObj == null ? null : dataObj.optJSONArray(key);
                                if (jsonArray == null) {
                                    return;
                                }
                                int length = jsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    // Unlike the holiday branch, these entries are neither checked
                                    // for emptiness nor prefixed with the base URL.
                                    String url = jsonArray.optString(i);
                                    addImageView(url);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    });
        }
    }

    private void addImageView(String url) {
        ImageView imageView = new ImageView(this);
        // Adjusting view bounds together with FIT_CENTER and a wrap_content height lets each image
        // span the container's width while its height follows the image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideManager.loadXYImg(url, imageView);
        LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageContainerView.addView(imageView,layoutParams);
    }

    /**
     * Stores the inverse of isChecked, since checked means "don't show again". Route 3 uses a
     * fixed exam-introduction prefix; other routes prefix with key. For example, key "K" and
     * account "42" give the preference name "K42".
     */
    private void saveCheckedState(){
        if (isChecked) {
            if (App.arrangeRoute == 3) {
                SPUtil.put("ShowExamIntroduction_" + SPUtil.get("account", "1999"), false);
            } else {
                SPUtil.put(key + SPUtil.get("account", "1999"), false);
            }
        } else {
            if (App.arrangeRoute == 3) {
                SPUtil.put("ShowExamIntroduction_" + SPUtil.get("account", "1999"), true);
            } else {
                SPUtil.put(key + SPUtil.get("account", "1999"), true);
            }
        }
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_i_know:
                // The incoming extras are passed on with isMain added, so the next screen receives
                // everything this screen was started with.
                Bundle bundle = getIntent().getExtras();
                bundle.putBoolean("isMain", true);
                // Route 4 always goes to class selection with class-type selection preset. Other
                // routes use class selection only when the caller set go_select_class. Failing
                // that, route 3 opens the exam arrangement screen and any other route starts
                // nothing.
                if (getIntent().getBooleanExtra("go_select_class", false) || App.arrangeRoute == 4) {
                    if (App.arrangeRoute == 4) {
                        bundle.putInt("intoType", 1);
                        bundle.putString("selectType", "class");
                    }
                    FastUtil.startActivity(this, SelectClassActivity.class, bundle);
                } else {
                    if (App.arrangeRoute == 3) {
                        FastUtil.startActivity(this, LSExamActivityArrange.class, bundle);
                    }
                }
                break;
            // The check box and its label share one case, so tapping either toggles the same
            // state.
            case R.id.iv_check_box:
            case R.id.tv_not_show:
                if (isChecked) {
                    isChecked = false;
                    checkBoxView.setImageResource(R.mipmap.btn_circle_normal);
                } else {
                    isChecked = true;
                    checkBoxView.setImageResource(R.mipmap.btn_circle_active);
                }
                // Saved on every toggle, so the choice persists even if the user leaves without
                // pressing the confirm button.
                saveCheckedState();
                break;
        }
    }
}
