/*
 * Shows the confirmation screen for a published exercise or competition, or the same screen as a
 * notice, and lets the teacher share it. The extras read in beforeSetContentView drive everything.
 * from picks the header style and what back does. type is rewritten in initView to "competition"
 * or "workset", which the share code reads and loadPublishContent maps back to short server codes.
 * loadPublishContent fills the views and stores teacherName, unitName, expireData and
 * notifyEntity, which the DingTalk, QQ and WeChat share texts and links are built from. The poster
 * flow ties dialogAssignShare, isShow and downloadSharePoster together, and the saved instance
 * state carries the poster URL so the dialog is rebuilt after recreation.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastDownloadObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogAssignShare;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.QqAppConfig;
import unnamed.SelectClassUtils;
import unnamed.ClickThrottle;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SoundPlayer;
import unnamed.WeChatShareHelper;
import unnamed.PosterInfoGetter;
import unnamed.PublishSuccessContent;
import unnamed.BusEvent;
import unnamed.DingTalkShareHelper;

public class AssignSuccessActivity extends FastTitleActivity {
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_icon_success)
    ImageView ivIconSuccess;
    @BindView(R.id.ll_dingding_area)
    LinearLayout llDingdingArea;
    @BindView(R.id.ll_qq_area)
    LinearLayout llQqArea;
    @BindView(R.id.ll_poster_area)
    LinearLayout llPosterArea;
    @BindView(R.id.rl_share_area)
    RelativeLayout rlShareArea;
    @BindView(R.id.tv_exercise_name)
    TextView tvExerciseName;
    @BindView(R.id.rl_scale_of_marks)
    RelativeLayout rlScaleOfMarks;
    @BindView(R.id.tv_scale_of_marks)
    TextView tvScaleOfMarks;
    @BindView(R.id.ll_marking_means)
    LinearLayout llMarkingMeans;
    @BindView(R.id.tv_marking_means)
    TextView tvMarkingMeans;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_assign_time)
    TextView tvAssignTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_wechat_area)
    LinearLayout llWechatArea;
    @BindView(R.id.sv_scroll_area)
    ScrollView svScrollArea;
    @BindView(R.id.ll_down)
    ConstraintLayout llDown;
    @BindView(R.id.tv_scale_of_marks_title)
    TextView tvScaleOfMarksTitle;
    @BindView(R.id.tv_share_area_title)
    TextView tvShareAreaTitle;
    @BindView(R.id.ll_answer_process)
    LinearLayout llAnswerProcess;
    @BindView(R.id.tv_answer_process)
    TextView tvAnswerProcess;
    @BindView(R.id.tv_students)
    TextView tv_students;
    @BindView(R.id.tv_all_students)
    TextView tvAllStudents;
    @BindView(R.id.tv_assign_success_tip)
    TextView tvAssignSuccessTip;
    @BindView(R.id.tv_assign_success)
    TextView tvAssignSuccess;
    @BindView(R.id.tv_adjust)
    TextView tvAdjust;
    /**
     * The poster dialog now open, replaced on each poster request and dismissed in onDestroy; the
     * download callbacks check it for null before using it.
     */
    private DialogAssignShare dialogAssignShare;
    private IDDShareApi iddShareApi;

    /**
     * Task id from the extras, sent as the id in the content request, the poster URL and every
     * share link.
     */
    private String taskId;
    /**
     * Holds the extras value until initView, then only "competition" (when it was "cmp") or
     * "workset" (for any other value).
     */
    private String type;
    /**
     * Defaults to "publishSuccess" when the extra is absent; any other value turns the screen into
     * a notice with plain finish-on-back.
     */
    private String from;
    /**
     * Last content response; its stage and group ids are read when building competition share
     * links.
     */
    private PublishSuccessContent notifyEntity;
    private String teacherName;
    private String unitName;
    private String expireData;

    private Tencent tencent;
    private PosterInfoGetter shareGetPosterInfo;
    private String shareBitmapName;
    /**
     * Set to true whenever the poster dialog is opened; onSaveInstanceState reads it to decide
     * whether to save the poster URL.
     */
    public boolean isShow = false;

    @Override
    public int getContentLayout() {
        return R.layout.activity_assign_success;
    }

    @Override
    public void beforeSetContentView() {
        // Runs before the content view is set, so the fields are ready before initView reads them.
        Bundle bundle = getIntent().getExtras();
        taskId = bundle.getString("taskId");
        type = bundle.getString("type");
        from = bundle.getString("from","publishSuccess");
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // When the poster dialog has been opened, the poster URL is saved from the current
            // type, which is already the long form by then. An empty string tells
            // onRestoreInstanceState that there is nothing to reopen. Exceptions are swallowed so
            // that saving state cannot throw.
            if(isShow){
            outState.putString("url",AppConstant.serverType.getUrl()+"api/teacher/share/getPoster?type="+type+"&id="+taskId);
            }else {
                outState.putString("url","");
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // After recreation the fragment manager brings back the old share dialog under its
            // tag. It is dismissed here because a fresh dialog is shown and filled below.
            List<androidx.fragment.app.Fragment> list = getSupportFragmentManager().getFragments();
            for (androidx.fragment.app.Fragment f : list) {
                LoggerManager.i("onRestoreInstanceState", f.getTag() + "");
                if (f.getTag().equals("dialogAssignShare")) {
                    ((DialogAssignShare) f).dismiss();
                }
            }
            String url = savedInstanceState.getString("url", "");
            // An empty URL means no poster dialog was open, so nothing is recreated.
            if (!TextUtils.isEmpty(url)) {
                try {
                    // Any dialog still held in the field is closed first; errors are ignored so
                    // that the reopen below still runs.
                    if (dialogAssignShare.getDialog().isShowing()) {
                        dialogAssignShare.getDialog().dismiss();
                        dialogAssignShare = null;
                    }
                }catch (Exception e){}
                // Uses the same "dialogAssignShare" tag that the loop above searches for, so a
                // later restore finds it again.
                dialogAssignShare = DialogAssignShare.newInstance();
                dialogAssignShare.show(getSupportFragmentManager(), "dialogAssignShare");
                isShow = true;
                downloadSharePoster(url);
            }
        }catch (Exception E){

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LargeScreenInsetsUtil.applyTopInset(this, tvFinish);
        tv_students.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Publish mode keeps the adjust button. Notice mode changes the header text and icon,
        // clears the adjust button and sets its height to 0 so it takes no space; onAdjustClick
        // also returns early in this mode.
        if ("publishSuccess".equals(from)) {
            // The content is requested before type is rewritten below, so the request uses the
            // value passed in the extras.
            loadPublishContent(taskId, type);
            tvAdjust.setVisibility(View.VISIBLE);
        } else {
            tvAssignSuccess.setText("练习通知");
            ivIconSuccess.setImageResource(R.drawable.icon_task_notify);
            loadPublishContent(taskId, type);
            tvAdjust.setText("");
            ViewGroup.LayoutParams layoutParams = tvAdjust.getLayoutParams();
            layoutParams.height = 0;
            tvAdjust.setLayoutParams(layoutParams);
        }
        // From here on type is one of two values: for example "cmp" becomes "competition", and
        // "work" or any other value becomes "workset".
        type = ("cmp".equals(type)) ? "competition" : "workset";
        // Plays the finish sound once and loads the success GIF into the same icon view, replacing
        // the notice icon set above.
        SoundPlayer.getInstance().play(mContext, R.raw.mission_finish, null);
        GlideManager.loadGifLoopOne(R.mipmap.gif_icon_success, ivIconSuccess);
    }

    @OnClick(R.id.tv_adjust)
    public void onAdjustClick(View view){
        if(!"publishSuccess".equals(from)){
            return;
        }
        Bundle bundle = new Bundle();
        // Opens AssignActivity for this task, with type mapped back to the short code:
        // "competition" gives "cmp" and anything else gives "work".
        bundle.putInt("intoType", 4);
        bundle.putString("taskId", taskId);
        bundle.putString("titleName", tvExerciseName.getText().toString());
        bundle.putString("type", "competition".equals(type) ? "cmp" : "work");
        bundle.putString("from", "assign_success_page");
        FastUtil.startActivity(mContext, AssignActivity.class, bundle);
    }

    @OnClick({R.id.ll_dingding_area, R.id.ll_qq_area, R.id.ll_poster_area, R.id.ll_wechat_area, R.id.tv_finish})
    public void onViewClicked(View view) {
        // Server base URL with one trailing slash removed, e.g. "host/" becomes "host". It is
        // passed as the url parameter of the DingTalk and WeChat shares.
        String uri = AppConstant.serverType.getUrl();
        if (uri.endsWith("/")) {
            uri = uri.substring(0, uri.length() - 1);
        }
        switch (view.getId()) {
            case R.id.ll_dingding_area:
                DingTalkShareHelper dingTalkShareHelper = new DingTalkShareHelper(mContext);
                // When DingTalk sharing is unavailable the click does nothing, with no message.
                if (dingTalkShareHelper.isAvailable()) {
                    // The text joins the formatted teacher name, a word chosen by type (workset
                    // versus anything else) and the expiry date; the title uses the unit name.
                    String desc = SelectClassUtils.formatShareName(teacherName) +
                            "布置了新" + ("workset".equals(type) ? "练习" : "测评") + "，截止时间：" + expireData + " 请查收";
                    String title = unitName + "，请家长务必关注并督促学生的作业情况";
                    String url;
                    String thumb = AppConstant.RESOURCE_URL + "share/share_qq_pic.png";
                    // The workset link carries fixed empty placeholder parameters. The competition
                    // link adds competitionId (equal to taskId) plus stageId and groupId from
                    // notifyEntity once it has loaded. Since initView leaves type as one of these two values, the
                    // null branch is not reached after initView.
                    if ("workset".equals(type)) {
                        url = AppConstant.WEB_URL_FRONT_ZY + "/static/app/practiceInform/index.html?type=" + type + "&id=" + taskId +
                                "&showLink=1" +
                                "&category_id=&is_task=1&layer_id=&layer_type=&teacher_id=&unit_name=&url=" +
                                uri + "&cpurl=" + AppConstant.WEB_URL_BACK_CP;
                    } else if ("competition".equals(type)) {
                        url = AppConstant.WEB_URL_FRONT_ZY + "/static/app/practiceInform/index.html?type=" + type + "&id=" + taskId +
                                "&showLink=1" + (notifyEntity != null ? "&competitionId=" + taskId +
                                "&stageId=" + notifyEntity.getStageId() +
                                "&groupId=" + notifyEntity.getGroupId() : "") +
                                "&url=" + uri + "&cpurl=" + AppConstant.WEB_URL_BACK_CP;
                    } else {
                        url = null;
                    }
                    dingTalkShareHelper.shareWebPage(this, desc, title, url, thumb);
                }
                break;
            case R.id.ll_qq_area:
                qqShare();
                break;
            case R.id.ll_poster_area:
                // Throttles repeated taps so that one tap burst opens only one dialog and starts
                // only one download.
                if(!ClickThrottle.isValidClick()){
                    return;
                }
                try {
                    // Closes the previous poster dialog before a new one replaces the field;
                    // errors from a dialog that is already gone are ignored.
                    if (dialogAssignShare != null) {
                        dialogAssignShare.dismiss();
                    }
                }catch (Exception e){}

                dialogAssignShare = DialogAssignShare.newInstance();
                dialogAssignShare.show(getSupportFragmentManager(), "dialogAssignShare");
                // Marks the dialog as open so that onSaveInstanceState stores the poster URL.
                isShow = true;
                // Built with the untrimmed base URL, in the same format as onSaveInstanceState, so
                // a restored download requests the same address.
                downloadSharePoster(AppConstant.serverType.getUrl() + "api/teacher/share/getPoster?type=" + type + "&id=" + taskId);
                break;
            case R.id.ll_wechat_area:
                // Unlike the DingTalk and QQ texts, this one names the unit instead of the expiry
                // date.
                String desc = SelectClassUtils.formatShareName(teacherName) + "布置了新" + ("workset".equals(type) ? "练习" : "测评") + "任务：" + unitName + " 请查收";
                String title = unitName + "，请家长务必关注并督促学生的作业情况";
                HashMap<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("id", taskId);
                // Competition parameters are added only when notifyEntity has arrived and both its
                // stage and group ids are non-empty; otherwise only type, id, url and cpurl are
                // sent.
                if (!"workset".equals(type) && notifyEntity != null && !TextUtils.isEmpty(notifyEntity.getStageId()) && !TextUtils.isEmpty(notifyEntity.getGroupId())) {
                    params.put("competitionId", taskId);
                    params.put("stageId", notifyEntity.getStageId());
                    params.put("groupId", notifyEntity.getGroupId());
                }
                params.put("url", uri);
                params.put("cpurl", AppConstant.WEB_URL_BACK_CP);
                WeChatShareHelper weChatShareHelper = new WeChatShareHelper(this);
                weChatShareHelper.share(desc, title, params);
                break;
            case R.id.tv_finish:
                // The finish button reuses the back behaviour, so it also depends on from.
                onBackPressed();
                break;
        }
    }

    /**
     * Maps long type names to server codes: "competition" becomes "cmp" and "workset" becomes
     * "work", while other values such as "cmp" from the extras pass through unchanged. The request
     * is bound to DESTROY, so no callback touches the views after the activity is destroyed. It is
     * called from initView and again on every BusEvent.
     */
    public final void loadPublishContent(String id, String type) {
        if ("competition".equals(type)) {
            type = "cmp";
        } else if ("workset".equals(type)) {
            type = "work";
        }

        ApiRepository.getInstance().getPublishSuccessContent(id, type)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<PublishSuccessContent>() {

                    @Override
                    public void _onNext(PublishSuccessContent response) {
                        // Stored for the share methods, which read its ids and the name and date
                        // fields set below.
                        notifyEntity = response;
                        // An empty tip keeps whatever text the layout or an earlier response left
                        // in place.
                        if (!TextUtils.isEmpty(response.getSuccessTip())) {
                            tvAssignSuccessTip.setText(response.getSuccessTip());
                        }
                        teacherName = response.getTeacherName();
                        unitName = response.getUnitName();
                        expireData = response.getExpireDate();

                        tvTeacherName.setText(SelectClassUtils.formatDisplayName(teacherName));
                        tvExerciseName.setText(unitName);
                        tvAssignTime.setText(response.getAssignTime());
                        tvEndTime.setText(expireData);
                        // A positive score is shown, e.g. 100 gives "100分". If there is no score,
                        // an undone-return flag of 1 shows a fixed label instead. Otherwise the
                        // row is hidden.
                        if (response.getTotalScore() > 0) {
                            rlScaleOfMarks.setVisibility(View.VISIBLE);
                            SpannableStringBuilder builder = new SpannableStringBuilder(response.getTotalScore() + "分");
                            //末尾的“分”字缩小为0.7倍
                            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                            // The span covers only the last character, the unit appended above.
                            builder.setSpan(sizeSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvScaleOfMarks.setText(builder);
                        } else if (response.getUndoneReturnFlag()==1) {
                            tvScaleOfMarks.setText("未做退回");
                            rlScaleOfMarks.setVisibility(View.VISIBLE);
                        } else {
                            rlScaleOfMarks.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(response.getMarkingMeans())) {
                            llMarkingMeans.setVisibility(View.VISIBLE);
                        tvMarkingMeans.setText(response.getMarkingMeans());
                        }else {
                            llMarkingMeans.setVisibility(View.GONE);
                        }
                        // The codes "1", "2" and "3" map to three mode labels; any other non-empty
                        // value hides the row as well.
                        if(TextUtils.isEmpty(response.getAnswerProcess())){
                            llAnswerProcess.setVisibility(View.GONE);
                        }else {
                            llAnswerProcess.setVisibility(View.VISIBLE);
                        switch (response.getAnswerProcess()) {
                            case "1":
                                tvAnswerProcess.setText("模考模式");
                                break;
                            case "2":
                                tvAnswerProcess.setText("练习模式");
                                break;
                            case "3":
                                tvAnswerProcess.setText("自选模式");
                                break;
                            default:
                                llAnswerProcess.setVisibility(View.GONE);
                                break;
                        }
                        }
                        // Names are joined with newlines and no trailing one, e.g. ["A","B"] gives
                        // "A\nB". A null list leaves the previous text; long lists scroll through
                        // the movement method set in initView.
                        if (response.getStudents() != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < response.getStudents().size(); i++) {
                                stringBuilder.append(response.getStudents().get(i));
                                if (i != response.getStudents().size() - 1) {
                                    stringBuilder.append("\n");
                                }
                            }
                            tv_students.setText(stringBuilder.toString());
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Publish mode returns to MainActivity and finishes; notice mode only finishes.
        if ("publishSuccess".equals(from)) {
            backToMain();
        } else {
            finish();
        }
    }

    public final void backToMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // Sends isJumpCheck as true to MainActivity, then closes this screen so it is not left on
        // the back stack.
        intent.putExtra("isJumpCheck", true);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // The poster dialog is dismissed before super.onDestroy; errors from a dialog that is
        // already detached are ignored.
        try {
            if (dialogAssignShare != null) {
                dialogAssignShare.dismiss();
                dialogAssignShare = null;
            }
        }catch (Exception e){}
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(BusEvent event) {
        // Any BusEvent reloads the content. By then type holds the long form, which
        // loadPublishContent maps back to "cmp" or "work".
        loadPublishContent(taskId, type);
    }

    private void downloadSharePoster(String url) {
        // The file name is made unique from the millisecond clock plus a random number below
        // 100000, e.g. "/<millis>_42.jpg", under the external cache directory.
        String path = "/" + System.currentTimeMillis() + "_" + FastUtil.getRandom(100000) + ".jpg";
        FastRetrofit.getInstance().downloadFile(url)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastDownloadObserver(getExternalCacheDir().getAbsolutePath(), path) {


                    @Override
                    public void onProgress(float progress, long total, long current) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            if (dialogAssignShare != null) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                // The decoded bitmap is handed to the dialog together with the
                                // URL, and the file is deleted once decoded, so the cache does not
                                // keep posters.
                                dialogAssignShare.showShareImage(bitmap, url);
                                file.delete();
                            }
                        }catch (Exception e){}
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        try {
                            // On failure a network toast is shown and the waiting dialog is closed
                            // so it does not stay empty.
                            ToastUtil.show("网络好像有点问题，请检查后重试！");
                            if (dialogAssignShare != null) {
                                dialogAssignShare.dismiss();
                            }
                        }catch (Exception e){}

                    }
                });
    }

    public void qqShare() {
        // Creates a Tencent client on each share and stops with a toast when QQ is not installed.
        Tencent tencent = Tencent.createInstance(QqAppConfig.QQ_APP_ID, mContext.getApplicationContext());
        if (!tencent.isQQInstalled(mContext)) {
            ToastUtil.show(mContext.getResources().getString(R.string.is_qq_app_installed));
            return;
        }
        String desc = SelectClassUtils.formatShareName(teacherName) + "布置了新" + ("workset".equals(type) ? "练习" : "测评") + "，截止时间：" + expireData + " 请查收";
        String title = unitName + "，请家长务必关注并督促学生的作业情况";
        String imgUrl = AppConstant.RESOURCE_URL + "share/share_qq_pic.png";
        String shareUrl;
        String uri = AppConstant.serverType.getUrl();
        if (uri.endsWith("/")) {
            uri = uri.substring(0, uri.length() - 1);
        }
        if ("workset".equals(type)) {
            // The links follow the same rules as the DingTalk share, including the competition ids
            // read from notifyEntity.
            shareUrl = AppConstant.WEB_URL_FRONT_ZY + "/static/app/practiceInform/index.html?type=" + type + "&id=" + taskId + "&id=" + taskId +
                    "&showLink=1" +
                    "&category_id=&is_task=1&layer_id=&layer_type=&teacher_id=&unit_name=&url=" +
                    uri + "&cpurl=" + AppConstant.WEB_URL_BACK_CP;
        } else if ("competition".equals(type)) {
            shareUrl = AppConstant.WEB_URL_FRONT_ZY + "/static/app/practiceInform/index.html?type=" + type + "&id=" + taskId +
                    "&showLink=1" + (notifyEntity != null ? "&competitionId=" + taskId +
                    "&stageId=" + notifyEntity.getStageId() +
                    "&groupId=" + notifyEntity.getGroupId() : "") +
                    "&url=" + uri + "&cpurl=" + AppConstant.WEB_URL_BACK_CP;
        } else {
            shareUrl = null;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        // The "title" key gets the notice text and "summary" gets the unit line, the reverse of
        // the variable names.
        bundle.putString("title", desc);
        bundle.putString("summary", title);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", imgUrl);
        // Only errors reach the user, as a toast; completion, cancel and warnings are ignored.
        final IUiListener qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {

            }

            @Override
            public void onError(UiError e) {
                ToastUtil.show("onError:" + e.errorMessage);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int code) {

            }
        };
        tencent.shareToQQ(this, bundle, qqShareListener);
    }
}
