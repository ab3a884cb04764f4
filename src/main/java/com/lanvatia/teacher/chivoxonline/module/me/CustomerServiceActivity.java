/*
 * Hosts the Sobot chat screen. onCreate sets orientation and window flags from Sobot switch
 * settings, inflates the layout and registers the activity with Sobot's MyApplication, which
 * onDestroy undoes. It then builds the customer Information in one of two ways: straight from a
 * RegisterInfo extra when 'from' equals SOBOT_FROM_REGISTER, or from the user profile fetched
 * through ApiRepository. Both paths end in showChatFragment, which adds the chat fragment to the
 * sobot_contentFrame container only if none is there yet.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.aries.library.fast.retrofit.FastObserver;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.application.MyApplication;
import com.sobot.chat.conversation.SobotChatFragment;
import com.sobot.chat.notchlib.NotchScreenManager;
import com.sobot.chat.utils.ResourceUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import unnamed.RegisterInfo;
import unnamed.SobotInfoUtil;
import unnamed.UserShowResponse;

public class CustomerServiceActivity extends RxAppCompatActivity {

    /**
     * Looks up sobot_status_bar_color by name and returns 0 when that colour resource is not
     * found.
     */
    public int getStatusBarColor() {
        return getColorByName("sobot_status_bar_color");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 exactly, no orientation is requested. On every other level, switch 1 selects
        // landscape when it is on and portrait when it is off.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android 8.0 上不设置屏幕方向
        } else {
            if (!ZCSobotApi.getSwitchMarkStatus(1)) {
                //禁止横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                //横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        ZCSobotApi.setScope_time(this.getApplicationContext(), 120L);
        // Notch display and fullscreen apply only when switches 1 and 4 are both on, so on levels
        // other than 26 they always come with landscape.
        if (ZCSobotApi.getSwitchMarkStatus(1) && ZCSobotApi.getSwitchMarkStatus(4)) {
            NotchScreenManager.getInstance().setDisplayInNotch(this);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        setContentView(R.layout.activity_customer_service);
        getStatusBarColor();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Paired with deleteActivity in onDestroy. Keep both so the activity is not left
        // registered after it is gone.
        MyApplication.getInstance().addActivity(this);
        String from = getIntent().getStringExtra("from");

        // Putting the constant first means a missing 'from' extra does not throw, and a null value
        // falls into the fetch branch.
        if (AppConstant.SOBOT_FROM_REGISTER.equals(from)) { // 注册
            Information information = SobotInfoUtil.fromRegisterInfo(this, (RegisterInfo) getIntent().getParcelableExtra("registerInfo"));
            showChatFragment(information);
        } else { //非注册进入
            // The try only catches exceptions thrown while the subscription is being set up.
            // Errors emitted later go to the FastObserver.
            try {
                // The subscription is disposed at DESTROY, so a response arriving after the
                // activity is gone never reaches showChatFragment.
                ApiRepository.getInstance().userShow()
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<UserShowResponse>() {

                            @Override
                            public void _onNext(UserShowResponse response) {
                                Information information = SobotInfoUtil.fromUserShow(response);
                                showInformation(CustomerServiceActivity.this, information);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static entry used from the anonymous observer. It just forwards to showChatFragment on the
     * given activity.
     */
    public static void showInformation(CustomerServiceActivity activity, Information information) {
        activity.showChatFragment(information);
    }

    @Override
    public void onDestroy() {
        MyApplication.getInstance().deleteActivity(this);
        super.onDestroy();
    }

    /**
     * The bundle is built before the check but reaches a fragment only when sobot_contentFrame
     * holds none yet. If one already exists, info is ignored. Exceptions are printed and
     * swallowed, which leaves the screen without a chat.
     */
    public final void showChatFragment(Information info) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("sobot_bundle_info", info);
            SobotChatFragment chatFragment = (SobotChatFragment) getSupportFragmentManager().findFragmentById(getIdByName("sobot_contentFrame"));
            if (chatFragment == null) {
                SobotChatFragment sobotChatFragment = SobotChatFragment.newInstance(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(getIdByName("sobot_contentFrame"), sobotChatFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getColorIdByName(String colorName) {
        return ResourceUtils.getIdByName(this, "color", colorName);
    }

    /**
     * An id of 0 from ResourceUtils is treated as not found and yields colour 0 without asking the
     * resources.
     */
    public int getColorByName(String colorName) {
        int id = getColorIdByName(colorName);
        if (id != 0) {
            return getResources().getColor(id);
        } else {
            return 0;
        }
    }

    public int getIdByName(String idString) {
        return ResourceUtils.getIdByName(this, "id", idString);
    }
}
