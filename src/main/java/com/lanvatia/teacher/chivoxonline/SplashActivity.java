/*
 * Shows a splash screen, then after a fixed delay opens the main screen or the login screen
 * depending on a stored login flag. When a stored consent flag is set, it first asks the server
 * whether VIP mode is on and stores the answer in App.isHasVipMode. A response, an error, a
 * timeout and an 8-second fallback runnable all end in navigateAfterSplash. All delayed work runs
 * on startupHandler, which onDestroy clears, and hasJumped lets only the first of these paths
 * start the next activity.
 */
package com.lanvatia.teacher.chivoxonline;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.wechat.WechatLoginActivity;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import unnamed.NavBarHelper;
import unnamed.VipModeInfo;

public class SplashActivity extends FastTitleActivity {
    public static final String FIRST_PATH_SEGMENT = "s";

    private static final long SPLASH_DELAY_MS = 2000L;
    private static final long STARTUP_API_TIMEOUT_SECONDS = 8L;

    /**
     * Main-thread handler that holds both the splash delay and the VIP fallback, so
     * removeCallbacksAndMessages(null) in onDestroy cancels both.
     */
    private final Handler startupHandler = new Handler(Looper.getMainLooper());
    private final Runnable vipRequestFallback = this::onVipTimeout;
    /**
     * Set once navigation starts, so later calls from the observer, the fallback or the splash
     * delay do nothing.
     */
    private boolean hasJumped;

    @Override
    public void beforeSetContentView() {
        LoggerManager.i(TAG, "isTaskRoot:" + isTaskRoot() + ";getCurrent:" + FastStackUtil.getInstance().getCurrent());
        // A splash opened on top of an existing task closes at once, before any layout is set.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        super.beforeSetContentView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Matches the early finish in beforeSetContentView, so an instance that is not the task
        // root schedules no navigation.
        if (!isTaskRoot()) {
            return;
        }

        if (!StatusBarUtil.isSupportStatusBarFontChange()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Drawable original = ContextCompat.getDrawable(mContext, R.mipmap.ic_launcher);
        FastUtil.getTintDrawable(original, Color.WHITE);
        updateConsent(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            NavBarHelper.from(this)
                    .apply();
        }

        // The flag is read here and captured by the lambda, so a change during the 2-second delay
        // is not seen.
        boolean hasVipConsent = (boolean) SPUtil.get("is_consent_policy", false);
        startupHandler.postDelayed(() -> onSplashDelayElapsed(hasVipConsent), SPLASH_DELAY_MS);
    }

    public final void onSplashDelayElapsed(boolean hasVipConsent) {
        // The delayed runnable can still fire while the activity is finishing; this guard skips
        // the work in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (hasVipConsent) {
            checkVipStatus();
        } else {
            navigateAfterSplash();
        }
    }

    @Override
    public void onDestroy() {
        startupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(false)
                .setVisibility(View.GONE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    public static void proceedToNext(SplashActivity activity) {
        activity.navigateAfterSplash();
    }

    private void checkVipStatus() {
        // Fallback in case the request neither completes nor fails in time
        startupHandler.postDelayed(vipRequestFallback, STARTUP_API_TIMEOUT_SECONDS * 1000L);
        // The request times out after 8 seconds, and onErrorReturn turns any error, the timeout
        // included, into an empty VipModeInfo. _onNext then sees an empty status and sets
        // isHasVipMode to false. The posted fallback runs on the same 8-second limit, and
        // whichever path reaches navigateAfterSplash first wins.
        try {
            ApiRepository.getInstance().isShowVip()
                    .timeout(STARTUP_API_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .onErrorReturn(e -> new VipModeInfo())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<VipModeInfo>() {
                        @Override
                        public void _onError(Throwable e) {
                            App.isHasVipMode = false;
                            startupHandler.post(() -> proceedToNext(SplashActivity.this));
                        }

                        @Override
                        public void _onNext(VipModeInfo responseBody) {
                            if (!TextUtils.isEmpty(responseBody.getVipStatus())) {
                                // Only the exact status "0" turns VIP mode on; any other non-empty
                                // value turns it off.
                                App.isHasVipMode = responseBody.getVipStatus().equals("0");
                            } else {
                                App.isHasVipMode = false;
                            }
                            startupHandler.post(() -> proceedToNext(SplashActivity.this));
                        }
                    });
        } catch (RuntimeException ignored) {
            // A failure thrown while building the request means no VIP mode, and navigation
            // happens at once.
            App.isHasVipMode = false;
            navigateAfterSplash();
        }
    }

    public final void onVipTimeout() {
        App.isHasVipMode = false;
        navigateAfterSplash();
    }

    public final void navigateAfterSplash() {
        if (hasJumped || isFinishing() || isDestroyed()) {
            return;
        }
        hasJumped = true;
        // Cancels the fallback so it is not left pending after a normal response.
        startupHandler.removeCallbacks(vipRequestFallback);
        Object isLoginObj = SPUtil.get("isLogin", false);
        // A missing value counts as not logged in.
        if (isLoginObj != null && (boolean) isLoginObj) {
            FastUtil.startActivity(mContext, MainActivity.class);
        } else {
            FastUtil.startActivity(mContext, WechatLoginActivity.class);
        }
        finish();
    }

    public boolean updateConsent(boolean agreed) {
        return App.getInstance().setConsent(agreed);
    }
}
