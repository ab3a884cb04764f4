/*
 * Schedules AI grading progress requests on a main-thread Handler, gated by two flags: isPolling
 * and isPageVisible, which follows the host lifecycle. pollRunnable checks both flags before each
 * runPoll. schedulePoll replaces any pending run with one delayed run, and stopPolling clears
 * isPolling along with the pending run.
 */
package com.lanvatia.teacher.chivoxonline.module.check.ai;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.DebugLogger;
import androidx.lifecycle.MutableLiveData;


/**
 * AI 批改状态轮询管理器。
 *
 * 处于轮询中且页面可见时请求批改进度；随宿主生命周期暂停和停止。
 */
public final class AiGradingStatusManager implements LifecycleEventObserver {

    private static final String TAG = "AiGradingStatusManager";

    public static final Companion Companion = new Companion();

    private final String taskId;
    private String publishId;

    /** 轮询间隔：5s */
    private static final long POLL_INTERVAL_MS = 5000L;
    /** 空闲时的轮询间隔：30s */
    private static final long POLL_INTERVAL_IDLE_MS = 30000L;

    private final MutableLiveData<Object> progressInfo;
    private boolean isPageVisible;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isPolling;

    /**
     * 轮询任务：仅在轮询中且页面可见时发起请求。
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPolling || !isPageVisible) return;
            runPoll();
        }
    };

    public AiGradingStatusManager(String taskId, String publishId) {
        this.taskId = taskId;
        this.publishId = publishId;
        this.progressInfo = new MutableLiveData<>();
    }

    /**
     * 实际执行一次 poll 请求。
     */
    public final void runPoll() {
        AiGradingApi.INSTANCE.fetchProgress(taskId, publishId, new AiGradingApi.Callback<Object>() {

        });
    }

    /**
     * 停止轮询
     */
    public final void stopPolling() {
        isPolling = false;
        handler.removeCallbacks(pollRunnable);
        DebugLogger.INSTANCE.debug("AiGradingStatusManager stopPolling");
    }

    public final void schedulePoll(long delayMs) {
        // Removing first keeps at most one pending run; when polling is off or the page is hidden,
        // nothing is queued. A delay of 0 runs on the next loop pass.
        handler.removeCallbacks(pollRunnable);
        if (isPolling && isPageVisible) {
            handler.postDelayed(pollRunnable, delayMs);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                isPageVisible = true;
                // Resuming queues an immediate run only if polling was already on; visibility
                // alone starts nothing.
                if (isPolling) {
                    schedulePoll(0L);
                }
                break;
            case ON_PAUSE:
                isPageVisible = false;
                // Pause drops the pending run but keeps isPolling, so the next resume picks
                // polling back up.
                handler.removeCallbacks(pollRunnable);
                break;
            case ON_DESTROY:
                // Destroy clears isPolling and the pending run, then unregisters so no further
                // events arrive.
                stopPolling();
                owner.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
