/*
 * Shows a dialog that cannot be cancelled, with a percentage progress bar and a looping frame
 * animation. A 500 ms timer moves the bar up to about 99 on the UI thread. startWithListener then
 * swaps that timer for a one-second countdown that pushes the value past 100, and setProgressValue
 * then fires the stored callback and dismisses the dialog. newInstance must be called before the
 * dialog is shown, because the type and callback live in static fields shared by every
 * instance. The animation runs from onResume until onStop.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aries.library.fast.manager.RxJavaManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.widget.CustomProgressBar;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.OnCompleteCallback;

public class AiCorrectDialog extends RxAppCompatDialogFragment {
    private static OnCompleteCallback mAiCorrectListener;
    /**
     * Chooses the text resource in updateProgress: 1 selects ai_correct and any other value
     * selects ai_correct2.
     */
    private static int mType;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv_landmine)
    ImageView landmineView;
    @BindView(R.id.loading_view)
    CustomProgressBar loadingView;

    private Unbinder mUnBinder;
    /**
     * Set once the views are bound; until then setProgressValue schedules itself again instead of
     * touching views.
     */
    private boolean mIsViewLoaded;
    /**
     * Shared by the progress and countdown timers; cancelTimer stops it but keeps the reference,
     * while releaseTimer also clears it.
     */
    private Timer timer;
    private int type;
    private AnimationDrawable animationDrawable;

    // Restarts the robot animation every 5.7 seconds
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    animationDrawable.start();
                    myHandler.sendEmptyMessageDelayed(0, 5700);
                    break;
                default:
                    break;
            }
        }
    };

    public static AiCorrectDialog newInstance(Activity context, int type) {
        mType = type;
        return new AiCorrectDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Makes the window background transparent; with the two calls below, outside touches and
        // normal cancel are ignored, so the back key handler is the only way to close the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog, keyCode, event));

        View view = inflater.inflate(R.layout.dialog_ai_correct, container, false);

        mUnBinder = ButterKnife.bind(this, view);
        mIsViewLoaded = true;
        startProgress();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops whichever timer is active so that no further ticks are posted.
        releaseTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreparingAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the animation restart loop whenever the dialog leaves the foreground; onResume
        // starts it again.
        stopAnimation();
    }

    public void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * A value of 100 or more is clamped to 100, notifies the callback and dismisses; lower values
     * only redraw, and are deferred while the views are not yet bound.
     */
    public void setProgressValue(float value) {
        if (value >= 100) {
            updateProgress(100f);

            if (mAiCorrectListener != null) {
                mAiCorrectListener.onComplete();
            }

            dismiss();
        } else {
            if (!mIsViewLoaded || getContext() == null) {
                // View not ready yet, retry shortly
                RxJavaManager.getInstance().setTimer(10).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<Long>() {

                    @Override
                    public void _onNext(Long aLong) {
                        setProgressValue(value);
                    }

                });
            } else {
                updateProgress(value);
            }
        }
    }

    public void startWithListener(OnCompleteCallback listener) {
        mAiCorrectListener = listener;
        cancelTimer();
        // Example: at 40 the offset is 30, so the countdown sets 40, then 70, then 130, and the
        // last value completes the dialog; a bar already above 99 completes at once.
        if (loadingView.getProgress() <= 99) {
            float offset = (100 - loadingView.getProgress()) / 2;
            // A zero offset is replaced by 1 so every tick still moves the bar.
            startCountdownProgress(2, offset == 0 ? 1 : offset);
        } else {
            setProgressValue(100f);
        }
    }

    private void startProgress() {
        startProgressTimer();
    }

    /**
     * Starts at 0 and adds 3.3 every 500 ms, so the bar reaches about 99 after 30 steps and the
     * next value stops the timer; on its own it never reaches 100, so completion waits for
     * startWithListener.
     */
    public final void startProgressTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            float seconds = 0;

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (seconds < 100) {
                            setProgressValue(seconds);
                            seconds += 3.3F;
                        } else {
                            cancelTimer();
                        }
                    }
                });
            }
        }, 0, 500);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Each tick adds (counts - temp) * difference to the current bar value, so the steps grow (0,
     * one difference, two differences) and build on each other; it runs counts + 1 ticks one
     * second apart, then cancels.
     */
    public final void startCountdownProgress(final int counts, final float difference) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int temp = counts;

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (temp >= 0) {
                            setProgressValue(loadingView.getProgress() + (int) ((counts - temp) * difference));
                            temp--;
                        } else {
                            cancelTimer();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public final void updateProgress(float progress) {
        if (loadingView != null) {
            // The resource receives the whole percentage as text such as 42%; the float is
            // truncated, so 98.9 shows as 98.
            tv.setText(getResources().getString(mType == 1 ? R.string.ai_correct : R.string.ai_correct2, (int) progress + "%"));
            loadingView.setProgress((int) progress);
        }
    }

    private void startPreparingAnimation() {
        // Loads and starts the animation on an io thread; the subscription is disposed at STOP.
        Observable.create(e -> prepareAnimation(e))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.STOP)).subscribe();
    }

    public final void prepareAnimation(ObservableEmitter emitter) throws Exception {
        if (animationDrawable == null) {
            // Frames robot_ 1 to 91 are loaded once per instance and reused on later resumes.
            animationDrawable = AppUtil.buildFrameAnimation(getActivity(), "robot_", 1, 91);
            landmineView.post(() -> landmineView.setImageDrawable(animationDrawable));
        }
        // Message 0 starts the handler's restart loop, which stopAnimation ends by removing
        // pending messages.
        myHandler.sendEmptyMessage(0);
    }

    private void stopAnimation() {
        myHandler.removeMessages(0);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }


    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the back key and dismisses, even though the dialog is marked non-cancelable;
        // other keys pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

}
