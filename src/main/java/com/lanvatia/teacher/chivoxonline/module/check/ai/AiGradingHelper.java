/*
 * Attaches an AI grading entry button and a status card to a host ConstraintLayout, then keeps the
 * card in step with a server-side batch photo job. The host calls attachTo once and then
 * applyMarking with its current marking. A processing marking starts a polling chain of
 * batchPhotoDetail requests, posted every 5 s on a main-thread Handler, which ends on an abnormal,
 * finished or any other status. Results from PhotoGradingActivity and AbnormalHandlingActivity
 * come in through onActivityResult and either restart polling with a new batch id or trigger a
 * one-shot fetch. Lifecycle events stop polling on pause, refetch on resume once a marking has
 * been applied, and release all requests on destroy.
 */
package com.lanvatia.teacher.chivoxonline.module.check.ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanvatia.teacher.chivoxonline.camera.activity.AbnormalHandlingActivity;
import com.lanvatia.teacher.chivoxonline.camera.activity.PhotoGradingActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AiGradingStatusView;
import unnamed.AiMarking;
import unnamed.ClickGuard;

/**
 * AI 批改入口辅助类。
 *
 * 职责：
 *  1. 在布局中添加入口按钮和 AI 状态卡片
 *  2. 启动/轮询批量拍照任务详情，更新状态卡片
 *  3. 处理 PhotoGradingActivity / AbnormalHandlingActivity 的结果回调
 *
 * 在 onActivityResult 中调用：
 * <pre>
 *   helper.onActivityResult(requestCode, resultCode, data);
 * </pre>
 *
 * 暂停、恢复和销毁由宿主 Activity 的生命周期自动处理。
 */
public final class AiGradingHelper implements LifecycleEventObserver {

    private static final String TAG = "AiGradingHelper";

    /** 启动拍照评阅的请求码 */
    private static final int REQUEST_CODE_PHOTO_GRADING = 3001;
    /** 异常处理的请求码 */
    private static final int REQUEST_CODE_ABNORMAL = 3002;

    /** 轮询间隔 5s */
    private static final long POLL_INTERVAL = 5000;

    public static final Companion Companion = new Companion();

    private final AppCompatActivity activity;
    private final String taskId;
    private String publishId;
    private final int worksetId;

    private View aiFabLayout; // 入口按钮布局
    private AiGradingStatusView aiStatusView;
    /**
     * Carries the delayed polls, retries and the 3 s ignore timer; stopPolling clears only the
     * polls and retries, and release clears everything posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = this::pollBatchDetail;
    /**
     * Holds every in-flight request; release clears it so the remaining callbacks no longer run.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** 当前 batchId（每次重新拍照后会更新） */
    private String currentBatchId;
    /** 宿主页面设置的当前批改状态 */
    private AiMarking currentMarking;
    /** 是否已应用过状态；之后页面恢复时才重新查询 */
    private boolean hasApplied;

    /** 是否正在轮询 */
    private boolean isPolling;
    /**
     * Set only by release and never reset, so the helper cannot be reused after destroy;
     * startPolling and the result callbacks check it.
     */
    private boolean isDestroyed;
    private boolean showFab;
    /** 忽略操作进行中，不显示异常卡片 */
    private boolean ignoreInProgress;
    /** 外部刷新回调：批改完成或忽略异常后通知宿主刷新界面 */
    private Function0<Unit> onRefreshCallback;

    public AiGradingHelper(AppCompatActivity activity, String taskId, String publishId) {
        this.activity = activity;
        this.taskId = taskId;
        this.publishId = publishId;
        // worksetId is the numeric form of taskId and goes into every request and Intent: "123"
        // gives 123, while null or "abc" gives 0 because parse failures are swallowed.
        int id = 0;
        if (taskId != null) {
            try { id = Integer.parseInt(taskId); } catch (Exception ignored) {}
        }
        this.worksetId = id;
    }

    // ======================== 入口按钮 ========================

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 5 dp at density 1.5 is 7.5
        // + 0.5 = 8 px, and 16 dp at density 2.75 is 44.5, which becomes 44 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ======================== UI 挂载 ========================

    /**
     * 将 AI 状态卡片和入口按钮挂载到布局中。
     * 状态卡片底部锚定在 {@code anchorId} 对应视图的顶部，
     * 入口按钮位于状态卡片上方、靠右。
     *
     * @param rootConstraintLayout 根布局
     * @param containerId          未使用
     * @param anchorId             状态卡片下方视图的 id
     */
    public final void attachTo(ConstraintLayout rootConstraintLayout, int containerId, int anchorId) {
        // Registering first lets this helper receive pause, resume and destroy; a
        // LifecycleRegistry also replays the earlier events to a late observer, and such a
        // replayed ON_RESUME does nothing while hasApplied is false.
        activity.getLifecycle().addObserver(this);

        addStatusView(rootConstraintLayout, anchorId);
        // Must run after addStatusView, because the button's bottom is constrained to the status
        // card's id.
        addEntryButton(rootConstraintLayout, anchorId);
    }

    public final void addStatusView(ConstraintLayout root, int anchorId) {
        aiStatusView = new AiGradingStatusView(activity);
        // ConstraintSet keys constraints by view id, so the id has to be set before the view is
        // added and the set is cloned.
        aiStatusView.setId(R.id.ai_grading_status_view);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        aiStatusView.setLayoutParams(params);

        // Tapping the abnormal card opens the handling page, and closing it sends the ignore-all
        // request.
        aiStatusView.setOnAbnormalClickListener(() -> {
            openAbnormalHandling();
            return Unit.INSTANCE;
        });
        aiStatusView.setOnAbnormalCloseListener(() -> {
            ignoreAbnormal();
            return Unit.INSTANCE;
        });

        root.addView(aiStatusView);

        ConstraintSet cs = new ConstraintSet();
        // Cloning after addView includes the new card. In connect, 4 and 3 are ConstraintSet's
        // BOTTOM and TOP, 6 and 7 are START and END, and 0 is the parent id, so the card's bottom
        // sits on the anchor's top and it spans the parent's width.
        cs.clone(root);
        cs.connect(R.id.ai_grading_status_view, 4, anchorId, 3);
        cs.connect(R.id.ai_grading_status_view, 6, 0, 6);
        cs.connect(R.id.ai_grading_status_view, 7, 0, 7);
        cs.applyTo(root);
    }

    public final void addEntryButton(ConstraintLayout root, int anchorId) {
        // 入口按钮布局挂在状态卡片上方
        View entryView = LayoutInflater.from(activity).inflate(R.layout.layout_ai_entry_button, root, false);
        entryView.setId(R.id.ai_entry_fab_layout);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        entryView.setLayoutParams(params);
        aiFabLayout = entryView;
        root.addView(entryView);

        ConstraintSet cs = new ConstraintSet();
        cs.clone(root);
        // 底部锚定在状态卡片顶部
        cs.connect(R.id.ai_entry_fab_layout, 4, R.id.ai_grading_status_view, 3);
        // 右侧靠父布局右边
        cs.connect(R.id.ai_entry_fab_layout, 7, 0, 7);
        // Margins are converted from dp, so 16 dp at density 2.0 becomes 32 px on the right and
        // bottom.
        cs.setMargin(R.id.ai_entry_fab_layout, 7, dpToPx(16));
        cs.setMargin(R.id.ai_entry_fab_layout, 4, dpToPx(16));
        cs.applyTo(root);

        // The button starts hidden; only updateFabVisibility, reached through applyMarking, shows
        // it.
        if (aiFabLayout != null) {
            aiFabLayout.setOnClickListener(new EntryClickListener(aiFabLayout, this));
        }
        if (aiFabLayout != null) {
            ClickGuard.gone(aiFabLayout);
        }
    }

    // ======================== 状态适配 ========================

    /**
     * 根据宿主页面提供的批改状态更新入口按钮和状态卡片。
     *
     * @param aiDetailScheduled 是否显示入口按钮
     * @param marking           当前作业状态（由宿主页面设置）
     */
    public final void applyMarking(boolean aiDetailScheduled, AiMarking marking) {
        // The marking is stored even when null, because a failed ignoreAbnormal re-shows the card
        // from this stored marking; hasApplied enables the refetch on resume.
        currentMarking = marking;
        hasApplied = true;
        showFab = aiDetailScheduled;

        // A null or AI-disabled marking hides both views and returns early, leaving currentBatchId
        // and any running poll chain as they are.
        if (marking == null || !marking.isAiEnabled()) {
            hideFabAndStatus();
            return;
        }

        // 从 marking 提取 batchId
        currentBatchId = marking.getBatchId();

        // isAiEnabled() is always true at this point, so the entry button follows
        // aiDetailScheduled.
        showFab = aiDetailScheduled && marking.isAiEnabled();
        updateFabVisibility();

        // 处理状态卡片
        if (marking.isProcessing()) {
            // In the processing state the card shows the marking's progress text, falling back to
            // a default when that text is null; startPolling does nothing if a chain is already
            // running.
            if (aiStatusView != null) aiStatusView.showGrading(null, 0, 0);
            if (aiStatusView != null) {
                aiStatusView.setProgressText(marking.getProgressText() != null ? marking.getProgressText() : "正在识别学生姓名和作业内容");
            }
            startPolling();
        } else if (marking.isAbnormal()) {
            // While an ignore request is pending, the abnormal card stays hidden.
            if (!ignoreInProgress && aiStatusView != null) {
                aiStatusView.showAbnormal(marking.getAbnormalInfo());
            }
        } else if (marking.isFinished()) {
            if (aiStatusView != null) aiStatusView.hide();
        } else {
            if (aiStatusView != null) aiStatusView.hide();
        }
    }

    public final void hideFabAndStatus() {
        if (aiStatusView != null) aiStatusView.hide();
        if (aiFabLayout != null) ClickGuard.gone(aiFabLayout);
    }

    public final void updateFabVisibility() {
        if (showFab) {
            if (aiFabLayout != null) ClickGuard.visible(aiFabLayout);
        } else {
            if (aiFabLayout != null) ClickGuard.gone(aiFabLayout);
        }
    }

    // ======================== 导航 ========================

    /** 打开拍照评阅页面 */
    public final void openPhotoGrading() {
        Intent intent = new Intent(activity, PhotoGradingActivity.class);
        intent.putExtra("worksetId", worksetId);
        activity.startActivityForResult(intent, REQUEST_CODE_PHOTO_GRADING);
    }

    /** 进入异常处理页面 */
    public final void openAbnormalHandling() {
        Intent intent = new Intent(activity, AbnormalHandlingActivity.class);
        intent.putExtra("worksetId", worksetId);
        // A null batch id is passed as an empty string, so the extra is always a String.
        String bid = currentBatchId != null ? currentBatchId : "";
        intent.putExtra("batchId", bid);
        activity.startActivityForResult(intent, REQUEST_CODE_ABNORMAL);
    }

    // ======================== 结果回调 ========================

    /**
     * 在宿主 Activity 的 {@code onActivityResult} 中调用。
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的 Intent
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from photo grading starts work, and a cancelled return leaves the state
        // unchanged. The returned batchId replaces the old one before polling starts, and becomes
        // null if no data came back.
        if (requestCode == REQUEST_CODE_PHOTO_GRADING && resultCode == Activity.RESULT_OK) {
            // 拍照评阅完成，开始轮询
            currentBatchId = data != null ? data.getStringExtra("batchId") : null;
            if (aiStatusView != null) aiStatusView.showGrading(null, 0, 0);
            if (aiStatusView != null) aiStatusView.setProgressText("正在识别学生姓名和作业内容");
            startPolling();
        } else if (requestCode == REQUEST_CODE_ABNORMAL) {
            // 异常处理完成，重新查询批量详情
            fetchBatchDetail();
        }
    }

    // ======================== 轮询 ========================

    /** 启动轮询 */
    public final void startPolling() {
        // Keeps at most one polling chain: a call made while polling or after release does
        // nothing.
        if (isPolling || isDestroyed) return;
        isPolling = true;
        pollBatchDetail();
    }

    /** 停止轮询 */
    private void stopPolling() {
        isPolling = false;
        // Only the pending poll runnable is dropped, so the next poll and a 10 s retry are
        // removed while the ignore timer keeps running.
        handler.removeCallbacks(pollRunnable);
    }

    /** 轮询获取批量详情状态 */
    public final void pollBatchDetail() {
        // A run already queued, or a response that arrives after stopPolling, ends here because
        // the flags are rechecked on every pass.
        if (!isPolling || isDestroyed) return;
        disposables.add(ApiRepository.getInstance()
                .batchPhotoDetail(worksetId, currentBatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dto -> {
                            if (isDestroyed) return;
                            // A null status becomes "none", which falls into the default branch:
                            // polling stops and the card is hidden.
                            String status = dto.getStatus() != null ? dto.getStatus() : "none";
                            switch (status) {
                                case "processing": {
                                    // 仍在处理中 → 继续轮询
                                    if (aiStatusView != null) aiStatusView.showGrading(null, 0, 0);
                                    if (aiStatusView != null) {
                                        aiStatusView.setProgressText(
                                                dto.getProgressText() != null ? dto.getProgressText() : "正在识别学生姓名和作业内容");
                                    }
                                    // The next request is scheduled 5 s after this response
                                    // arrives, so requests never overlap; the chain only continues
                                    // while the status stays "processing" and polling is active.
                                    if (isPolling) {
                                        handler.postDelayed(pollRunnable, POLL_INTERVAL);
                                    }
                                    break;
                                }
                                case "abnormal": {
                                    // 批改完成但有异常 → 结束轮询
                                    stopPolling();
                                    if (!ignoreInProgress && aiStatusView != null) {
                                        aiStatusView.showAbnormal(dto.getAbnormalInfo());
                                    }
                                    break;
                                }
                                case "finished": {
                                    // 全部成功 → 结束轮询，隐藏状态卡片
                                    stopPolling();
                                    if (aiStatusView != null) aiStatusView.hide();
                                    // 通知外部刷新
                                    if (onRefreshCallback != null) {
                                        onRefreshCallback.invoke();
                                    }
                                    break;
                                }
                                default: {
                                    // 未知状态 → 结束轮询，隐藏状态卡片
                                    stopPolling();
                                    if (aiStatusView != null) aiStatusView.hide();
                                    break;
                                }
                            }
                        },
                        throwable -> {
                            // 查询失败 → 10s 后重试
                            if (!isDestroyed && isPolling) {
                                // A failed request is retried after 10 s while polling is active,
                                // so a request that fails after stopPolling leaves no retry.
                                handler.postDelayed(pollRunnable, 10000);
                            }
                        }));
    }

    /** 获取一次批量详情（异常处理返回或页面恢复时） */
    public final void fetchBatchDetail() {
        // A one-shot query with the same request as polling. It does not check isPolling; a
        // "processing" result hands over to startPolling, and the error path does nothing.
        disposables.add(ApiRepository.getInstance()
                .batchPhotoDetail(worksetId, currentBatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dto -> {
                            if (isDestroyed) return;
                            String status = dto.getStatus() != null ? dto.getStatus() : "none";
                            switch (status) {
                                case "processing":
                                    // 仍在处理中 → 开始轮询
                                    ignoreInProgress = false;
                                    if (aiStatusView != null) aiStatusView.showGrading(null, 0, 0);
                                    if (aiStatusView != null) {
                                        aiStatusView.setProgressText(
                                                dto.getProgressText() != null ? dto.getProgressText() : "正在识别学生姓名和作业内容");
                                    }
                                    startPolling();
                                    break;
                                case "abnormal":
                                    // ignoreInProgress is left as it is here, so an abnormal
                                    // result that arrives during an ignore request is not shown.
                                    if (!ignoreInProgress && aiStatusView != null) {
                                        aiStatusView.showAbnormal(dto.getAbnormalInfo());
                                    }
                                    break;
                                case "finished":
                                    ignoreInProgress = false;
                                    if (aiStatusView != null) aiStatusView.hide();
                                    if (onRefreshCallback != null) {
                                        onRefreshCallback.invoke();
                                    }
                                    break;
                                default:
                                    ignoreInProgress = false;
                                    if (aiStatusView != null) aiStatusView.hide();
                                    break;
                            }
                        },
                        throwable -> {
                            // 查询失败时不做处理
                        }));
    }

    /** 设置刷新回调 */
    public final void setOnRefreshCallback(Function0<Unit> callback) {
        this.onRefreshCallback = callback;
    }

    /** 忽略所有异常图片 */
    public final void ignoreAbnormal() {
        // The card is hidden and the flag set before the request, so poll or fetch results
        // arriving meanwhile cannot show the abnormal card again.
        if (aiStatusView != null) aiStatusView.hide();
        ignoreInProgress = true;
        disposables.add(ApiRepository.getInstance()
                .batchPhotoIgnore(worksetId, currentBatchId, true, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (isDestroyed) return;
                            Toast.makeText(activity, "已忽略全部异常图片", Toast.LENGTH_SHORT).show();
                            // 延迟 3s 后结束忽略状态并通知刷新
                            handler.postDelayed(() -> {
                                ignoreInProgress = false;
                                if (onRefreshCallback != null) {
                                    onRefreshCallback.invoke();
                                }
                            }, 3000);
                        },
                        throwable -> {
                            if (isDestroyed) return;
                            ignoreInProgress = false;
                            Toast.makeText(activity, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                            // On failure the card is restored from the host's last marking, not
                            // from the latest server result, and only if that marking was
                            // abnormal.
                            if (currentMarking != null && currentMarking.isAbnormal()) {
                                if (aiStatusView != null) {
                                    aiStatusView.showAbnormal(currentMarking.getAbnormalInfo());
                                }
                            }
                        }));
    }

    // ======================== 生命周期 ========================

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                // Refetches only after a marking has been applied and while no chain is running; a
                // batch that is still processing restarts polling from that fetch.
                if (hasApplied && !isPolling) {
                    fetchBatchDetail();
                }
                break;
            case ON_PAUSE:
                // An in-flight request still completes after pause, because disposables are kept;
                // its follow-up poll returns at the isPolling check.
                stopPolling();
                break;
            case ON_DESTROY:
                release();
                // Removing the observer after release means no further lifecycle events reach this
                // helper.
                source.getLifecycle().removeObserver(this);
                break;
        }
    }

    public final void release() {
        // isDestroyed is set first so that callbacks of requests still completing return early;
        // clear then disposes every subscription.
        isDestroyed = true;
        stopPolling();
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
