/*
 * Runs a three-step readiness check (student app installed, network reachable, exercises
 * supported) and then launches the separate student app with practice credentials fetched from the
 * server. beforeSetContentView reads the intent extras, and App.arrangeRoute decides whether they
 * are parsed as task counts or as topic items. initView then either loads an existing
 * competition's content or schedules an automatic check. The check is a state machine on
 * testStatus. RxJava interval timers fill the current step's SquareProgressBar to 99, then
 * startCheck runs the real test. onCheckPassed moves on to the next step, and showCheckFailure
 * stops the chain and enables retry. Every timer is kept in the single `disposable` field, so only
 * one runs at a time.
 */
package com.lanvatia.teacher.chivoxonline.module.testdrive;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.RxJavaManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertImageDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.chivoxonline.widget.squareprogressbar.SquareProgressBar;
import com.lanvatia.teacher.kami.R;
import com.google.gson.internal.LinkedTreeMap;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.core.content.ContextCompat;
import unnamed.DensityUtil2;
import unnamed.PaperInfo;
import unnamed.PaperSummaryAdapter;
import unnamed.SimulateResult;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import unnamed.StartAssignEvent;
import unnamed.TaskCountAdapter;
import unnamed.TaskCountList;
import unnamed.TestDriveItem;
import unnamed.ToastUtil2;
import unnamed.TopicType;
import org.greenrobot.eventbus.EventBus;

public class TestDriveActivity extends FastTitleActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_click)
    TextView tvClick;
    @BindView(R.id.tv_retry_click)
    TextView tvRetryClick;
    @BindView(R.id.ll_interaction_area)
    LinearLayout llInteractionArea;//真实交互区域
    @BindView(R.id.tv_tip)
    TextView tipView;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.sprogressbar_1)
    SquareProgressBar sprogressbar1;//check student app
    @BindView(R.id.sprogressbar_2)
    SquareProgressBar sprogressbar2;//check wifi
    @BindView(R.id.sprogressbar_3)
    SquareProgressBar sprogressbar3;//check resource
    @BindView(R.id.tv_check_student_app_name)
    TextView tvCheckStudentAppName;
    @BindView(R.id.tv_check_student_app_status)
    TextView tvCheckStudentAppStatus;

    @BindView(R.id.tv_check_wifi_name)
    TextView tvCheckWifiName;
    @BindView(R.id.tv_check_wifi_status)
    TextView tvCheckWifiStatus;

    @BindView(R.id.tv_check_resource_name)
    TextView tvCheckResourceName;
    @BindView(R.id.tv_check_resource_status)
    TextView tvCheckResourceStatus;
    @BindView(R.id.tv_yellow_block)
    TextView tvYellowBlock;
    @BindView(R.id.tv_yellow_block2)
            TextView tvYellowBlock2;

    @BindView(R.id.iv_check_student_app)
    ImageView ivCheckStudentApp;
    @BindView(R.id.iv_check_wifi)
    ImageView ivCheckWifi;
    @BindView(R.id.iv_check_resource)
    ImageView ivCheckResource;

    @BindView(R.id.devider)
    View devider;
    @BindView(R.id.cl_resource)
    RelativeLayout clResource;
    @BindView(R.id.cl_install)
    RelativeLayout clInstall;
    @BindView(R.id.cl_wifi)
    RelativeLayout clWifi;
    @BindView(R.id.ll_title1)
    ConstraintLayout llTitle1;

    @BindView(R.id.ll_title2)
    ConstraintLayout llTitle2;
    @BindView(R.id.ll_part1)
    LinearLayout llPart1;
    @BindView(R.id.ll_part2)
    LinearLayout llPart2;
    @BindView(R.id.sv_scroll)
    ScrollView svScroll;
    @BindView(R.id.cl_try_do_tip)
    ConstraintLayout clTryDoTip;
    /**
     * Shows topicTypes in the grid. setupRecyclerView creates it only when App.arrangeRoute is
     * neither 0 nor 1.
     */
    private PaperSummaryAdapter paperSummaryAdapter;
    /**
     * Shows taskCounts for routes 0 and 1. It is created only when that list is non-empty.
     */
    private TaskCountAdapter mAdapter;

    private String titleName;
    /**
     * When non-empty, the screen works on an existing competition. initView loads its content
     * instead of scheduling the automatic check, and the launch button gets credentials from
     * simulateTeaching rather than simulate.
     */
    private String cmpId;
    private String stageId;
    private String groupId;
    /**
     * Handle of whichever progress timer is running. Every timer start disposes the previous one
     * first, and the tick handlers ignore ticks once this is null, so a cancelled timer cannot
     * move the bar.
     */
    private Disposable disposable;
    /**
     * Final and handed to PaperSummaryAdapter by reference, so it is only ever filled in place
     * (addAll, add) and the adapter notified, never replaced.
     */
    private final List<TestDriveItem> topicTypes = new ArrayList<>();
    private List<TaskCountList.TaskCount> taskCounts;//任务数量集合

    private String type;//试卷类型
    private String buildWay;//建卷方式
    private String paperId;//试卷ID，当type=paper时使用
    private String from;
    /**
     * Percentage drawn on the current step's bar. Each step starts from 0 because onCheckPassed
     * and showCheckFailure both reset it after finishing a step.
     */
    int progress = 0;
    /**
     * Changed to the next step only by advanceTestStatus and back to 1 by resetCheckStatus. A
     * resource check that fails for an unrecognised reason forces it to 2.
     */
    int testStatus = 1;// 1学生app 2网络 3资源

    /**
     * Lowest installed student-app version code accepted on the essay route (5).
     * isStudentAppVersionSupported compares the installed package's code against it.
     */
    private static final long MIN_ESSAY_SUPPORT_VERSION_CODE = 146;
    /**
     * Package both probed for installation and set as the explicit target of every launch intent,
     * so the deep link cannot open in another app.
     */
    private static final String STUDENT_PKG = "com.lanvatia.student.chivoxonline";

    @Override
    public int getContentLayout() {
        return R.layout.activity_test_drive;
    }

    @Override
    public void beforeSetContentView() {
        // Runs before the layout is inflated, so all fields the later setup reads are already
        // filled from the extras.
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        from = intent.getStringExtra("from");
        cmpId = intent.getStringExtra("cmpId");
        stageId = intent.getStringExtra("stageId");
        groupId = intent.getStringExtra("groupId");
        String testData = intent.getStringExtra("testData");
        // Routes 0 and 1 treat testData as task counts. Every other route treats it as topic items
        // and also reads type, buildWay and paperId, which the resource check and the simulate
        // call need.
        if (App.arrangeRoute == 1 || App.arrangeRoute == 0) {
            taskCounts = GsonUtils.fromJsonList(testData, TaskCountList.TaskCount.class);
        } else {
            List<TestDriveItem> paperSummarieList = GsonUtils.fromJsonList(testData, TestDriveItem.class);
            // Guarded so a null parse result leaves topicTypes empty instead of failing in addAll.
            if (paperSummarieList != null) {
                topicTypes.addAll(paperSummarieList);
            }
            type = getIntent().getStringExtra("type");
            buildWay = getIntent().getStringExtra("buildWay");
            paperId = getIntent().getStringExtra("paperId");
        }

    }

    @OnClick({R.id.iv_close_try_do_tip, R.id.tv_click, R.id.tv_retry_click})
    public void onViewClicked(View view) {
        // Closes the try-it tip, restarts the whole check, or launches the student app, depending
        // on which bound view was clicked.
        switch (view.getId()) {
            case R.id.iv_close_try_do_tip:
                clTryDoTip.setVisibility(View.GONE);
                break;
            case R.id.tv_retry_click:
                restartCheck();
                break;
            case R.id.tv_click:
                // Install state is checked again at click time. When the app is missing, the
                // download dialog is shown instead of launching.
                if (AppUtil.isPackageInstalled(mContext, STUDENT_PKG)) {
                    // On the essay route the installed version must reach
                    // MIN_ESSAY_SUPPORT_VERSION_CODE even here. A missing or older app stops the
                    // launch with a toast asking the user to upgrade.
                    if (isEssayExperience() && !isStudentAppVersionSupported()) {
                        ToastUtil.show("学生端版本过低，请升级后重试~");
                        return;
                    }

                    // With a competition id, the credentials come from simulateTeaching and the
                    // launch targets that competition. The return keeps the generic simulate path
                    // below from running too.
                    if (!TextUtils.isEmpty(cmpId)) {
                        ApiRepository.getInstance().simulateTeaching()
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        if (o instanceof LinkedTreeMap) {
                                            LinkedTreeMap result = (LinkedTreeMap) o;

                                            // The response arrives as a generic Gson map, so the
                                            // credentials are read by key and cast to String.
                                            String userId = (String) result.get("username");
                                            String password = (String) result.get("password");
                                            try {
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse("chivoxnative://com.lanvatia.student.kami/app/open/teacher"));
                                                intent.setPackage(STUDENT_PKG);
                                                intent.putExtra("teacherJumpType", "competition");
                                                intent.putExtra("compId", cmpId);
                                                // An empty group or stage id is sent as "0" rather
                                                // than as an empty extra.
                                                intent.putExtra("groupId", TextUtils.isEmpty(groupId) ? "0" : groupId);
                                                intent.putExtra("stageId", TextUtils.isEmpty(stageId) ? "0" : stageId);
                                                intent.putExtra("userId", userId);
                                                intent.putExtra("password", password);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                if (TextUtils.isEmpty(cmpId)) {
                                                    showAssignExerciseDialog();
                                                }

                                            } catch (Exception e) {
                                                ToastUtil.show("启动学生端失败，请升级学生端后重试~");
                                            }
                                        }
                                    }
                                });
                        return;
                    }
                    // Maps App.arrangeRoute to the model code sent to simulate. Route 5 reuses
                    // "tbcp" like route 2, and any unlisted route sends an empty string.
                    String model = "";
                    switch (App.arrangeRoute) {
                        case 0:
                            model = "tbkw";
                            break;
                        case 1://kwtz
                            model = "kwtz";
                            break;
                        case 2://tbcp
                            model = "tbcp";
                            break;
                        case 3://tsks
                            model = "tsks";
                            break;
                        case 5:
                            model = "tbcp";
                            break;
                        default:
                            break;
                    }
                    // The server builds a practice set for this paper and returns the ids and
                    // credentials the student app needs. The subscription is dropped when the
                    // activity is destroyed.
                    ApiRepository.getInstance().simulate(model, titleName, buildWay, paperId)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastLoadingObserver<SimulateResult>() {
                                @Override
                                public void _onError(Throwable e) {
                                    // Only this one server message, saying some exercises are
                                    // unsupported by the student app, is shown. Every other error
                                    // passes here without a toast.
                                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("该试卷部分习题，学生端APP暂不支持")) {
                                        ToastUtil.show(e.getMessage());
                                    }
                                }

                                @Override
                                public void _onNext(SimulateResult simulateResult) {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setData(Uri.parse("chivoxnative://com.lanvatia.student.kami/app/open/teacher"));
                                        intent.setPackage(STUDENT_PKG);
                                        // Routes 0 and 1 open a workset with fixed "0" layer,
                                        // category and teacher ids and isTask "1". Other routes
                                        // open a competition using the compId, groupId and stageId
                                        // returned by the server.
                                        if (App.arrangeRoute == 1 || App.arrangeRoute == 0) {
                                            intent.putExtra("teacherJumpType", "workset");
                                            intent.putExtra("name", titleName);
                                            intent.putExtra("worksetId", simulateResult.getCompId());
                                            intent.putExtra("layerType", "0");
                                            intent.putExtra("layerId", "0");
                                            intent.putExtra("categoryId", "0");
                                            intent.putExtra("teacherId", "0");
                                            intent.putExtra("isTask", "1");
                                        } else {
                                            intent.putExtra("teacherJumpType", "competition");
                                            intent.putExtra("compId", simulateResult.getCompId());
                                            intent.putExtra("groupId", simulateResult.getGroupId());
                                            intent.putExtra("stageId", simulateResult.getStageId());
                                            intent.putExtra("name", titleName);
                                        }
                                        intent.putExtra("userId", simulateResult.getUserId());
                                        intent.putExtra("password", simulateResult.getPassword());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        // When practising a fresh paper (no competition id), the
                                        // teacher is asked next whether to assign the exercises.
                                        if (TextUtils.isEmpty(cmpId)) {
                                            showAssignExerciseDialog();
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.show("启动学生端失败，请升级学生端后重试~");
                                    }
                                }
                            });
                } else {
                    // Student app not installed: offers the store page. The negative button has no
                    // listener and only closes the dialog.
                    new MyAlertImageDialog(this).new Builder()
                            .setTitle(getString(R.string.tip))
                            .setImageResouce(R.mipmap.download_app)
                            .setContent(getString(R.string.download_app_content)).setTip(getString(R.string.download_app_tip))
                            .setPositiveButton(getString(R.string.download_app2), (dialog, which) -> {
                                // Uses the store opener that also shows the assign prompt, unlike
                                // the one in showCheckFailure.
                                openStoreForAssignDialog(dialog, which);
                            })
                            .setCloseVisible(false)
                            .setCancelButtonGone(false)
                            .setNegativeButton(getString(R.string.not_dispose2), null)
                            .getDialog().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Route 5 is the essay-correction experience, which changes labels, the title, and the step-3
     * rule.
     */
    public final boolean isEssayExperience() {
        return App.arrangeRoute == 5;
    }

    /**
     * Returns the installed student app's version code, or -1 when the package is absent. On API
     * 28 and later it reads the long version code, because the int field is deprecated there.
     */
    public final long getStudentAppVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(STUDENT_PKG, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * -1 from a missing app never passes. For example, an installed code of 145 fails and 146
     * passes.
     */
    public final boolean isStudentAppVersionSupported() {
        long versionCode = getStudentAppVersionCode();
        return versionCode >= 0 && versionCode >= MIN_ESSAY_SUPPORT_VERSION_CODE;
    }

    /**
     * Hides the first section and relabels the header, tip, step-3 name and launch button for the
     * essay experience. initView calls it last, so these texts override the ones set earlier.
     */
    public final void showExperienceLayout() {
        llPart1.setVisibility(View.GONE);
        devider.setVisibility(View.GONE);
        tvName.setText("作文AI批改功能体验");
        tipView.setText("体验学生端答题方式");
        tvCheckResourceName.setText("目标功能");
        tvClick.setText("启动学生端，体验");
    }

    /**
     * Opens the student app's store page with an ACTION_VIEW intent. Without a competition id it
     * then shows the assign prompt, so the teacher can continue after downloading.
     */
    public final void openStoreForAssignDialog(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.lanvatia.student.chivoxonline");
        intent.setData(content_url);
        startActivity(intent);
        if (TextUtils.isEmpty(cmpId)) {
            showAssignExerciseDialog();
        }

    }

    /**
     * After trying a paper, asks whether to assign it. The negative button finishes this activity.
     * The positive button passes a new StartAssignEvent to EventBus.getDefault().post and leaves the activity open.
     */
    public final void showAssignExerciseDialog() {
        new MyAlertDialog(this).new Builder()
                .setTitle(getString(R.string.tip))
                .setContent(getString(R.string.now_go_to_assign_the_exercises))
                .setNegativeButton(getString(R.string.return_preview), (dialog, which) -> {
                    finishActivity(dialog, which);
                })
                .setPositiveButton(getString(R.string.set_up_at_once), (dialog, which) -> {
                    EventBus.getDefault().post(new StartAssignEvent());
                })
                .setCancelable(true)
                .build().show();
    }

    /**
     * Restarts the chain at step 1. Both buttons stay disabled until the chain passes or fails,
     * which keeps retry and launch from being pressed mid-check. Used by the retry button and the
     * automatic countdown.
     */
    public final void restartCheck() {
        resetCheckStatus();
        setRetryButtonEnabled(false);
        setTryButtonEnabled(false);
        startProgressTimer();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvName.setText(titleName);
        // The tip and the launch label differ between practising a fresh paper and entering an
        // existing competition.
        tipView.setText(TextUtils.isEmpty(cmpId) ? getResources().getString(R.string.test_drive_title) : "进入学生端，进入测评");

        setupRecyclerView();
        resetCheckStatus();
        // With a competition id the timed check is skipped. A non-empty topic list is shown, the
        // title is replaced, and showCheckSuccess marks step 1 (testStatus is still 1 after
        // resetCheckStatus). An empty paper or a request error closes the activity after a toast.
        if (!TextUtils.isEmpty(cmpId)) {
            tvClick.setText(getString(R.string.test_drive_launch_stu_app_1));
            ApiRepository.getInstance().getCmpContent(cmpId, TextUtils.isEmpty(from) ? "" : from)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PaperInfo>() {
                        @Override
                        public void _onNext(PaperInfo info) {
                            if (info.getCount() > 0) {
                                for (TopicType topicType : info.getTopics()) {
                                    topicTypes.add(new TestDriveItem(topicType.getId(), topicType.getName()));
                                }
                                paperSummaryAdapter.notifyDataSetChanged();
                                tvName.setText(info.getTitle());
                                showCheckSuccess();
                            } else {
                                ToastUtil2.show(mContext, "试卷数据错误，请重试~");
                                finish();
                            }
                        }

                        @Override
                        public void _onError(Throwable e) {
                            ToastUtil2.show(mContext, e.getMessage());
                            finish();
                        }
                    });
        } else {
            // Without a competition id, the check starts on its own when the countdown fires.
            startAutoRestartCountdown();
        }

        if (isEssayExperience()) {
            showExperienceLayout();
        }
    }

    /**
     * When RxJavaManager's timer set with 300 emits, shows a toast saying testing starts
     * automatically, then runs restartCheck. Binding to DESTROY keeps it from firing after the
     * activity is gone.
     */
    public final void startAutoRestartCountdown() {
        RxJavaManager.getInstance().setTimer(300).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<Long>() {
            @Override
            public void _onNext(Long aLong) {
                ToastUtil.show(getResources().getString(R.string.automatic_testing_tip));
                restartCheck();
            }
        });

    }

    /**
     * The launch button is made clickable only after step 3 passes (advanceTestStatus).
     * restartCheck and showCheckFailure disable it again.
     */
    public final void setTryButtonEnabled(boolean isActive) {
        if (isActive) {
            tvClick.setClickable(true);
            tvClick.setBackgroundResource(R.drawable.background_green_active);
        } else {
            tvClick.setClickable(false);
            tvClick.setBackgroundResource(R.drawable.background_green_inactive);
        }
    }

    /**
     * Enabling also starts the breathe animation to draw attention. Disabling clears any running
     * animation, so it does not keep pulsing while a new check runs.
     */
    public final void setRetryButtonEnabled(boolean isActive) {
        if (isActive) {
            tvRetryClick.setClickable(true);
            tvRetryClick.setBackgroundResource(R.drawable.background_green_inactive_small_corner_active);
            startBreatheAnimation(tvRetryClick);
        } else {
            tvRetryClick.setClickable(false);
            tvRetryClick.setBackgroundResource(R.drawable.background_green_inactive_small_corner);
            if (tvRetryClick.getAnimation() != null) {
                tvRetryClick.clearAnimation();
            }
        }
    }

    /**
     * Loads the breathe_scale animation and casts it to ScaleAnimation, which assumes that
     * resource is a scale animation.
     */
    private void startBreatheAnimation(View view) {
        ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim
                .breathe_scale);
        view.startAnimation(anim);
    }

    /**
     * Shows the checking state for the current step, then ticks every 10 ms on the main thread.
     * Any earlier timer is disposed first so two timers never advance progress together.
     * onBackpressureDrop discards ticks the main thread cannot keep up with.
     */
    public final void startProgressTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        showChecking();
        disposable = Flowable.interval(10, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onProgressTimerTick)
                .doOnComplete(() -> {
                }).subscribe();
    }

    /**
     * Fast phase. Progress climbs from 1 to 89 at 10 ms per tick (about 0.9 s). The tick that
     * reaches 90 swaps in a 60 ms timer for the rest.
     */
    public final void onProgressTimerTick(Long aLong) throws Exception {
        if (disposable != null) {
            if (++progress < 90) {
                updateProgressBar();
            } else {
                // The fast timer is disposed before the slower one is stored in the same field, so
                // the slower one's ticks pass the null check.
                cancelProgressTimer();
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
                // the remaining progress runs slower until the actual check starts
                disposable = Flowable.interval(60, TimeUnit.MILLISECONDS)
                        .onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::onResourceProgressTick)
                        .doOnComplete(() -> {
                        }).subscribe();
            }
        }
    }

    /**
     * Slow phase, used for every step. Progress 91 to 98 is drawn (about 0.5 s more), and the tick
     * reaching 99 stops the timer and runs the real check. The bar stays at 99 until onCheckPassed
     * sets 100 or showCheckFailure resets it.
     */
    public final void onResourceProgressTick(Long aLong) throws Exception {
        if (disposable != null) {
            if (++progress < 99) {
                updateProgressBar();
            } else {
                cancelProgressTimer();
                startCheck();
            }
        }
    }

    /**
     * Draws progress only on the bar of the current step. Any other testStatus draws nothing.
     */
    public void updateProgressBar() {
        switch (testStatus) {
            case 1:
                sprogressbar1.setProgress(progress);
                break;
            case 2:
                sprogressbar2.setProgress(progress);
                break;
            case 3:
                sprogressbar3.setProgress(progress);
                break;
        }
    }

    /**
     * Disposes the running timer, if any, and clears the field so late ticks are ignored.
     */
    public final void cancelProgressTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Marks the current step as checking in amber and loads its animated icon into the progress
     * bar's image with GlideManager.loadGif.
     */
    public final void showChecking() {
        switch (testStatus) {
            case 1:
                setCheckStatus(tvCheckStudentAppStatus, mContext.getResources().getString(R.string.checking),
                        ContextCompat.getColor(mContext, R.color.color_FFBF2E), R.mipmap.check_student_app, sprogressbar1.getImageView());
                break;
            case 2:
                setCheckStatus(tvCheckWifiStatus, mContext.getResources().getString(R.string.checking),
                        ContextCompat.getColor(mContext, R.color.color_FFBF2E), R.mipmap.check_wifi, sprogressbar2.getImageView());
                break;
            case 3:
                setCheckStatus(tvCheckResourceStatus, mContext.getResources().getString(R.string.checking),
                        ContextCompat.getColor(mContext, R.color.color_FFBF2E), R.mipmap.check_resource, sprogressbar3.getImageView());
                break;
            default:
                break;
        }
    }

    /**
     * Ends the chain at the current step. Progress is reset, the step is labelled as failed, and a
     * step-specific dialog explains why. advanceTestStatus is never reached, so later steps stay
     * undetected until retry.
     */
    public final void showCheckFailure() {
        progress = 0;
        switch (testStatus) {
            case 1:
                showCheckResult(sprogressbar1, ivCheckStudentApp, R.mipmap.check_failure,
                        R.mipmap.check_app_icon, tvCheckStudentAppStatus, mContext.getResources().getString(R.string.not_installed),
                        ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
                // App missing: offers the store. This uses openStoreLink, which never shows the
                // assign prompt.
                new MyAlertImageDialog(this).new Builder()
                        .setTitle(getString(R.string.tip))
                        .setImageResouce(R.mipmap.download_app)
                        .setContent(getString(R.string.download_app_content)).setTip(getString(R.string.download_app_tip)).setCancelButtonGone(false)
                        .setPositiveButton(getString(R.string.download_app2), (dialog, which) -> {
                            openStoreLink(dialog, which);
                        })
                        .setCloseVisible(false)
                        .setNegativeButton(getString(R.string.not_dispose2), null)
                        .getDialog()
                        .show();
                break;
            case 2:
                showCheckResult(sprogressbar2, ivCheckWifi, R.mipmap.check_failure,
                        R.mipmap.wifi, tvCheckWifiStatus, mContext.getResources().getString(R.string.net_error),
                        ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
                // Network failure only needs acknowledging. The cancel button is hidden and the
                // confirm button does nothing beyond closing.
                new MyAlertImageDialog(this).new Builder()
                        .setTitle(getString(R.string.tip))
                        .setImageResouce(R.mipmap.net_error)
                        .setContent(getString(R.string.test_net_error))
                        .setCancelButtonGone(true)
                        .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> {
                        })
                        .setCloseVisible(false)
                        .getDialog().show();
                break;
            case 3:
                // On the essay route the only step-3 criterion is the app version. The label
                // therefore reads "unsupported" and the dialog asks the user to upgrade instead of
                // showing the generic exercise error.
                showCheckResult(sprogressbar3, ivCheckResource, R.mipmap.check_failure,
                        R.mipmap.check_exercises, tvCheckResourceStatus,
                        isEssayExperience()?"不支持":mContext.getResources().getString(R.string.resource_error),
                        ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
                new MyAlertImageDialog(this).new Builder()
                        .setTitle(getString(R.string.tip))
                        .setImageResouce(R.mipmap.nonsupport)
                        .setContent(isEssayExperience()?"学生端版本过低，请升级后重试~":getString(R.string.exercises_error))
                        .setCancelButtonGone(true)
                        .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> {
                        })
                        .setCloseVisible(false)
                        .getDialog().show();
                break;
            default:
                break;
        }
        setRetryButtonEnabled(true);
        setTryButtonEnabled(false);
    }

    /**
     * Runs the real test for the current step after the animation. Step 1 is a local package
     * lookup, step 2 a server request, and step 3 depends on App.arrangeRoute.
     */
    public final void startCheck() {
        switch (testStatus) {
            case 1:
                if (AppUtil.isPackageInstalled(mContext, STUDENT_PKG)) {
                    onCheckPassed();
                } else {
                    showCheckFailure();
                }
                break;
            case 2:
                ApiRepository.getInstance().checkNetwork()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<Object>() {
                            @Override
                            public void _onNext(Object o) {
                                onCheckPassed();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Only connection-level exceptions count as a network failure. Any
                                // other error means the server was reached, so the step passes.
                                // For example, an error reply from the server still passes.
                                if (t instanceof ConnectException || t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException || t instanceof TimeoutException) {
                                    showCheckFailure();
                                } else {
                                    onCheckPassed();
                                }
                            }
                        });
                break;
            case 3:
                // The essay route checks only the app version. Routes 0 and 1 pass without a
                // request. Routes 3 and 2 ask the server whether the paper is supported, sending
                // paperId only when type is "paper".
                if (isEssayExperience()) {
                    if (isStudentAppVersionSupported()) {
                        onCheckPassed();
                    } else {
                        showCheckFailure();
                    }
                } else if (App.arrangeRoute == 1 || App.arrangeRoute == 0) {
                    onCheckPassed();
                } else if (App.arrangeRoute == 3) {
                    ApiRepository.getInstance().competitionChecktsks(type, type.equals("paper") ? paperId : "")
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<Object>() {
                                @Override
                                public void _onNext(Object simpleResult) {
                                    onCheckPassed();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // The unsupported-exercises message fails the resource step
                                    // itself. Any other error resets the step-3 row to undetected
                                    // and sets testStatus to 2, so the failure is shown as a
                                    // network failure.
                                    if (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().equals("该试卷部分习题，学生端APP暂不支持")) {
                                        showCheckFailure();
                                    } else {
                                        tvCheckResourceStatus.setText(mContext.getResources().getString(R.string.undetected));
                                        tvCheckResourceStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
                                        initCheckBar(sprogressbar3, R.mipmap.check_exercises);
                                        ivCheckResource.setVisibility(View.GONE);
                                        testStatus = 2;
                                        showCheckFailure();
                                    }
                                }
                            });
                } else if (App.arrangeRoute == 2) {
                    ApiRepository.getInstance().competitionCheckTbcp(type, type.equals("paper") ? paperId : "")
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<Object>() {
                                @Override
                                public void _onNext(Object simpleResult) {
                                    onCheckPassed();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Same handling as the route-3 check: only the unsupported
                                    // message fails step 3, and other errors are reported as a
                                    // network failure.
                                    if (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().equals("该试卷部分习题，学生端APP暂不支持")) {
                                        showCheckFailure();
                                    } else {
                                        tvCheckResourceStatus.setText(mContext.getResources().getString(R.string.undetected));
                                        tvCheckResourceStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
                                        initCheckBar(sprogressbar3, R.mipmap.check_exercises);
                                        ivCheckResource.setVisibility(View.GONE);
                                        testStatus = 2;
                                        showCheckFailure();
                                    }
                                }
                            });
                } else {
                    // Routes other than 0, 1, 2, 3 and 5 pass step 3 without a request.
                    onCheckPassed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the student app's store page with an ACTION_VIEW intent. The dialog arguments are
     * unused, and unlike openStoreForAssignDialog no assign prompt follows.
     */
    public final void openStoreLink(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.lanvatia.student.chivoxonline");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Steps 1 and 2 move on and restart the progress timer. After step 3 both buttons are enabled
     * and testStatus stays at 3 until a retry resets it.
     */
    public final void advanceTestStatus() {
        switch (testStatus) {
            case 1:
                testStatus = 2;
                startProgressTimer();
                break;
            case 2:
                testStatus = 3;
                startProgressTimer();
                break;
            case 3:
                setRetryButtonEnabled(true);
                setTryButtonEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the current bar to 100 and labels it before advanceTestStatus changes testStatus, so
     * the success lands on the step that passed. progress is zeroed so the next step's timer
     * starts from 0.
     */
    public final void onCheckPassed() {
        progress = 100;
        updateProgressBar();
        showCheckSuccess();
        progress = 0;
        if (testStatus == 3) {
            ToastUtil.show("恭喜您检测通过，快去试做吧~");
        }
        advanceTestStatus();
    }

    /**
     * Returns to step 1 and makes every row "undetected" in grey, with fresh bars and hidden
     * result badges. Timers are not touched here; restartCheck's startProgressTimer disposes any
     * running one.
     */
    public final void resetCheckStatus() {
        testStatus = 1;
        tvCheckStudentAppStatus.setText(mContext.getResources().getString(R.string.undetected));
        tvCheckWifiStatus.setText(mContext.getResources().getString(R.string.undetected));
        tvCheckResourceStatus.setText(mContext.getResources().getString(R.string.undetected));
        tvCheckStudentAppStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
        tvCheckWifiStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
        tvCheckResourceStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_lessInfo_N7));
        initCheckBar(sprogressbar1, R.mipmap.check_app_icon);
        initCheckBar(sprogressbar2, R.mipmap.wifi);
        initCheckBar(sprogressbar3, R.mipmap.check_exercises);
        ivCheckStudentApp.setVisibility(View.GONE);
        ivCheckWifi.setVisibility(View.GONE);
        ivCheckResource.setVisibility(View.GONE);
    }

    /**
     * Reinitialises a bar: stops its animation, restores the step icon sized to fill the bar, and
     * sets a 5 dp round cap and zero progress. It is then cleared with resetProgressBar before
     * getting width 2 and amber, so new progress draws in amber.
     */
    public final void initCheckBar(SquareProgressBar progressBar, int imageRes) {
        progressBar.setAnimating(false);
        progressBar.setImage(imageRes);
        ImageView imageView = progressBar.getImageView();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(layoutParams);
        progressBar.setRoundCap(true, DensityUtil2.dp2px(mContext, 5f));
        progressBar.setProgress(0);

        resetProgressBar(progressBar);
        progressBar.setWidth(2);
        progressBar.setColor("#ffbf2e");

    }

    /**
     * Hides the bar's outline by setting zero width and transparent line and fill colours. Used
     * when a step finishes so only the result badge and icon remain.
     */
    public final void resetProgressBar(SquareProgressBar progressBar) {
        progressBar.setWidth(0);
        progressBar.setLineColor(0);
        progressBar.setWidth(0);
        progressBar.setColor("#00000000");
    }

    /**
     * Both modes use a four-column grid. Routes 0 and 1 get an adapter only when there are task
     * counts. Other routes always get PaperSummaryAdapter, even over an empty list, so topics
     * added later by initView appear after notifyDataSetChanged.
     */
    public final void setupRecyclerView() {
        if (App.arrangeRoute == 1 || App.arrangeRoute == 0) {
            if (taskCounts != null && taskCounts.size() > 0) {
                mAdapter = new TaskCountAdapter();
                rv_content.setAdapter(mAdapter);
                mAdapter.setNewData(taskCounts);
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                rv_content.setLayoutManager(layoutManager);
            }
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            rv_content.setLayoutManager(layoutManager);
            paperSummaryAdapter = new PaperSummaryAdapter(topicTypes);
            rv_content.setAdapter(paperSummaryAdapter);
        }
    }

    /**
     * Sets the status text and colour, and loads drawableRes into imageView as a GIF through
     * GlideManager.
     */
    public final void setCheckStatus(TextView textView, String text, int color, int drawableRes, ImageView imageView) {
        textView.setText(text);
        textView.setTextColor(color);
        GlideManager.loadGif(drawableRes, imageView);
    }

    /**
     * Takes the dialog click listener's arguments so it can be passed as a button handler. It
     * ignores them and closes the screen.
     */
    public final void finishActivity(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Labels the current step as passed in the primary colour. On the essay route step 3 reads
     * "supported" instead of the resource text.
     */
    public final void showCheckSuccess() {
        switch (testStatus) {
            case 1:
                showCheckResult(sprogressbar1, ivCheckStudentApp, R.mipmap.check_success,
                        R.mipmap.check_app_icon, tvCheckStudentAppStatus, mContext.getResources().getString(R.string.have_installed),
                        ContextCompat.getColor(mContext, R.color.color_primary_N1));

                break;
            case 2:
                showCheckResult(sprogressbar2, ivCheckWifi, R.mipmap.check_success,
                        R.mipmap.wifi, tvCheckWifiStatus, mContext.getResources().getString(R.string.net_success),
                        ContextCompat.getColor(mContext, R.color.color_primary_N1));
                break;
            case 3:
                showCheckResult(sprogressbar3, ivCheckResource, R.mipmap.check_success,
                        R.mipmap.check_exercises, tvCheckResourceStatus,
                        isEssayExperience()?"支持":mContext.getResources().getString(R.string.resource_successr),
                        ContextCompat.getColor(mContext, R.color.color_primary_N1));
                break;
            default:
                break;
        }
    }

    /**
     * Shared by success and failure. It hides the bar's outline, shows the result badge, stops the
     * checking animation if it is still running, and puts back the static step icon, then sets the
     * label.
     */
    public final void showCheckResult(SquareProgressBar progressBar, ImageView imageView, int resultImageRes,
                                 int defaultImageRes, TextView textView, String text, int textColor) {
        resetProgressBar(progressBar);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resultImageRes);
        try {
            // The cast throws ClassCastException when the image holds another drawable type, for
            // example after a static icon was set. The catch swallows it so the label is still
            // updated.
            if (progressBar.getImageView().getDrawable() != null && ((GifDrawable) progressBar.getImageView().getDrawable()).isRunning()) {
                ((GifDrawable) progressBar.getImageView().getDrawable()).stop();
            }
        } catch (Exception e) {
        }
        // 0 means keep the bar's current image.
        if (defaultImageRes != 0) {
            progressBar.getImageView().setImageResource(defaultImageRes);
        }
        textView.setText(text);
        textView.setTextColor(textColor);
    }

    @Override
    public void onDestroy() {
        // The progress timers are not lifecycle-bound, unlike the requests, so they are disposed
        // here to stop ticks reaching destroyed views. The toast is closed and any breathe
        // animation cleared.
        super.onDestroy();
        ToastUtil.closeToast();
        cancelProgressTimer();
        try {
            if (tvRetryClick.getAnimation() != null) {
                tvRetryClick.clearAnimation();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setTitleBar(TitleBarView mTitleBarView) {
        // Route 5 gets the fixed essay title. Otherwise the title depends on whether a competition
        // id was passed, which beforeSetContentView has already read.
        if (App.arrangeRoute == 5) {
            mTitleBarView.setTitleMainText("体验作文AI批改");
        } else {
            mTitleBarView.setTitleMainText(TextUtils.isEmpty(cmpId) ? getResources().getString(R.string.test_drive_title) : "进入测评");
        }
    }
}
