/*
 * Runs the teacher home screen: an ad banner, a grid of assignment entry points, a grid of
 * teaching tools, a horizontal strip of at most six check cards, and an animated robot whose hint
 * line greets the user or leads to an action. initView wires the adapters and listeners and starts
 * the first banner and check-list loads; pull-to-refresh and RefreshCheckEvent repeat those two
 * loads. Visibility changes start or stop the robot's frame animation and fetch robot hints and
 * unread check status, while onResume reloads the remember-class setting that decides whether
 * assignment entries skip class selection. A VersionCheckEvent runs a fixed chain: the upgrade
 * check, then the Wx unbind alert, then the home guide, then the check-card guide. Binding a Wx
 * account runs through its own chain: auth code to access token, then to user info, then to the
 * server bind call.
 */
package com.lanvatia.teacher.chivoxonline.module.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ahao.bannerview.BannerView;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.statusbar.StatusBarBgColorUtils;
import com.aries.library.fast.util.statusbar.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.module.check.CheckDetailActivity;
import com.lanvatia.teacher.chivoxonline.module.check.CheckHolidayDetailActivity;
import com.lanvatia.teacher.chivoxonline.module.home.competition.IntroductionActivity;
import com.lanvatia.teacher.chivoxonline.module.me.MyClassmatesActivity;
import com.lanvatia.teacher.chivoxonline.module.me.classlayermanager.ClassLayerManagerActivity;
import com.lanvatia.teacher.chivoxonline.module.notices.NoticesActivity;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.module.testdrive.TestDriveActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.chivoxonline.widget.HomeScaleBannerLayoutManager;
import com.lanvatia.teacher.chivoxonline.widget.OverScrollView;
import com.lanvatia.teacher.chivoxonline.widget.SpringRecyclerView;
import com.lanvatia.teacher.kami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.ZCSobotApi;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import unnamed.UserSettingEntity;
import unnamed.WxUserInfo;
import unnamed.WechatLoginManager;
import unnamed.WxBindDialog;
import unnamed.AlertIndex;
import unnamed.SelectClassUtils;
import unnamed.HomeCheckAdapter;
import com.app.hubert.guide.core.Controller;
import unnamed.ScanPicEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.CheckGroup;
import unnamed.VersionCheckEvent;
import unnamed.RefreshHomeEvent;
import unnamed.CheckItem;
import unnamed.TeachToolAdapter;
import unnamed.SobotInfoUtil;
import unnamed.TeachToolItem;
import unnamed.DateFormatter;
import com.app.hubert.guide.NewbieGuide;
import unnamed.PageResult;
import unnamed.RefreshTeachToolEvent;
import unnamed.BannerItem;
import unnamed.TimeUtil2;
import unnamed.CheckListStatus;
import unnamed.MainThreadEvent;
import unnamed.BannerAdapter;
import unnamed.VisibleRefreshEvent;
import unnamed.OpenCheckListEvent;
import com.ahao.bannerview.BannerSetting;
import unnamed.DebugLogger;
import unnamed.RobotInfo;
import unnamed.WxAuthEvent;
import unnamed.RefreshEvent2;
import unnamed.ClassMenuAdapter;
import org.greenrobot.eventbus.EventBus;
import com.app.hubert.guide.model.RelativeGuide;
import unnamed.AlertReadResult;
import unnamed.RefreshCheckEvent;
import unnamed.ClassMenuItem;
import org.greenrobot.eventbus.Subscribe;
import unnamed.WxAccessInfo;
import unnamed.LoadingHeader;
import unnamed.UserInfo;
import unnamed.WxBindResponse;

/**
 * 首页
 */
public class HomeFragment extends FastTitleFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.banner_layout)
    BannerView banner_layout;//轮播图
    @BindView(R.id.scrollView)
    OverScrollView scrollView;
    @BindView(R.id.teachToolRecyclerView)
    RecyclerView teachToolRecyclerView;
    /**
     * Shown when the check list fails or reports a total of zero, and always toggled opposite to
     * checkRecyclerView.
     */
    @BindView(R.id.check_empty_group)
    Group check_empty_group;//没有数据的提示隐藏
    @BindView(R.id.tv_check_empty_title)
    TextView tv_check_empty_title;
    @BindView(R.id.arrangeRecyclerView)
    RecyclerView arrangeRecyclerView;
    @BindView(R.id.checkRecyclerView)
    SpringRecyclerView checkRecyclerView;
    /**
     * Made visible with alpha 0 when more than six checks exist. The spring pull listener raises
     * its alpha and hides it again on release.
     */
    @BindView(R.id.layout_home_check_footer)
    LinearLayout layout_home_check_footer;
    @BindView(R.id.tv_intelligent_hint)
    TextView tv_intelligent_hint;//智能提示
    /**
     * The robot frame animation inside the scrolling content. It fades out as the title-bar copy
     * fades in on scroll.
     */
    @BindView(R.id.iv_landmine)//雷达图
    ImageView landmineView;
    /**
     * The title-bar robot, assigned in setTitleBar. It starts fully transparent and can be clicked
     * only once the page has scrolled at least alphaOffset.
     */
    private ImageView headLandmineView;
    private TeachToolAdapter teachToolAdapter;

    /**
     * Created in initView. loadCheckList, showCheckCardGuide and onItemClick all read it, so they
     * rely on initView having run.
     */
    private HomeCheckAdapter mCheckAdapter;
    private BannerAdapter mBannerAdapter;
    /**
     * Null until loadRobot gets a response. refreshIntelligentHint reads it without a null check,
     * so it is only called after the robot is set or from the robot tap path, which checks for
     * null first.
     */
    private RobotInfo robot;

    /**
     * Refreshed on every onResume from the user setting. It is false until that response arrives
     * and false on error. When true, entry points open the target screen directly instead of going
     * through SelectClassActivity.
     */
    private boolean isRememberSelectedClass = false;
    /**
     * Set only when the bind dialog starts authorization. WxAuthEvent is acted on only while it is
     * true, so auth results started from other screens are ignored here.
     */
    private boolean isHomeWx = false;//判断微信是否在首页弹框绑定的
    private AnimationDrawable animationDrawable;//机器人帧动画
    /**
     * Cleared by the first checkAppVersion, so later VersionCheckEvents do not repeat the upgrade
     * and alert chain.
     */
    private boolean isVersion = true;//判断是否存在app检测版本

    /**
     * Kept so that a second alert response does not stack another dialog while one is already
     * showing.
     */
    private WxBindDialog dialogBindWechat;

    /**
     * 引导页控制器
     */
    private Controller controller;

    /**
     * Message id for the robot animation replay loop; it is the only message this handler reacts
     * to.
     */
    private static final int MSG_SCALE_CARD_POSITION = 0;
    /**
     * Runs on the main looper. Each message restarts the frame animation and queues the next one
     * 5.7 s later, so the loop repeats until stopRobotAnimation removes the pending message.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCALE_CARD_POSITION://定时重播机器人动画
                    // animationDrawable is always assigned in startRobotAnimation before the first
                    // message is sent.
                    animationDrawable.start();
                    myHandler.sendEmptyMessageDelayed(MSG_SCALE_CARD_POSITION, 5700);//5.7s
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set to true when the server total exceeds six; it is never reset to false in this class.
     */
    private boolean canScrollHorizontal = false;
    /**
     * True until the first onResume. While true, loadCheckList and onVisibleChanged skip posting
     * RefreshHomeEvent, because onResume posts its own right after the initial load.
     */
    private boolean isFirstLoad = true;
    /**
     * 课内作业、课内拓展、听说考试、直播课程页面
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void openArrangeItem(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", 1);//默认进入的班级列表
        bundle.putBoolean("isMain", true);
        switch (position) {
            case 0://同步课文
                App.arrangeRoute = 0;
                break;
            case 1://同步测评
                App.arrangeRoute = 2;
                break;
            case 2://听说考试
                App.arrangeRoute = 3;
                break;
            case 3://英文作文
                App.arrangeRoute = 5;
                break;
            case 4://课外拓展
                App.arrangeRoute = 1;
                break;
            default:
                return;
        }
        // Position 2 shows an intro screen first while the per-account flag is true. The flag
        // defaults to true, and "1999" is used as the account key when none is stored.
        // go_select_class tells the intro whether class selection still has to follow.
        if (position == 2 && (boolean) SPUtil.get("ShowExamIntroduction_" + SPUtil.get("account", "1999"), true)) {
            bundle.putBoolean("go_select_class", !isRememberSelectedClass);
            bundle.putString("key", "TCHR_TSKS_INTRO");
            FastUtil.startActivity(mContext, IntroductionActivity.class, bundle);
            return;
        }
        //判断是否记住班级
        if (isRememberSelectedClass) {
            // With a remembered class, the route set above chooses the screen directly.
            AppUtil.startActivityByType(App.arrangeRoute, mContext, bundle);
        } else {
            FastUtil.startActivity(mContext, SelectClassActivity.class, bundle);
        }
    }

    /**
     * 开始动画
     */
    private void startRobotAnimationTask() {
        // Runs startRobotAnimation on the main thread and binds the subscription until STOP. The
        // emitter is never signalled; the replay loop itself lives in myHandler on the main
        // thread.
        Observable.create((ObservableOnSubscribe<Boolean>) HomeFragment.this::startRobotAnimation).subscribeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.STOP))
                .subscribe(b -> {
                }, Throwable::printStackTrace);
    }

    /**
     * 停止机器人动画
     */
    private void stopRobotAnimation() {
        // Removing the pending message breaks the 5.7 s loop. The null check covers a page that
        // was hidden before the drawable was ever built.
        myHandler.removeMessages(MSG_SCALE_CARD_POSITION);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * The one-second countdown started by a robot tap. disposeTimer cancels it and clears the
     * field.
     */
    private Disposable disposable;

    /**
     * Safe to call repeatedly; it does nothing once the field is null.
     */
    private void disposeTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 微信绑定
     *
     * @param wxAccess
     * @param userInfo
     */
    public final void bindWechat(WxAccessInfo wxAccess, WxUserInfo userInfo) {
        // Last step of the bind chain. It sends the union and open ids from the user info together
        // with the token and union id from the access info. On success it toasts and marks the
        // unbind alert as read so the alert is not raised again. Errors fall through to the
        // loading observer's default handling.
        ApiRepository.getInstance()
                .wxBind(userInfo.getUnionId(), userInfo.getOpenId(), wxAccess.getAccessToken(), wxAccess.getUnionId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<WxBindResponse>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(WxBindResponse wxBindResponse) {
                        ToastUtil.show("绑定成功");
                        markWeixinUnbindAlertRead();
                    }
                });
    }

    /**
     * 设置机器人提示语
     */
    public final void refreshIntelligentHint() {
        // An action from the robot makes its text the hint and makes the hint clickable, so a tap
        // goes to handleRobotAction. Without an action, a dated greeting is shown and chosen by
        // day period 1, 2 or 3. Any other period leaves the current text unchanged.
        if (robot.getAction() != null && !TextUtils.isEmpty(robot.getAction())) {
            tv_intelligent_hint.setText(robot.getText());
            tv_intelligent_hint.setClickable(true);
        } else {
            tv_intelligent_hint.setClickable(false);
            // getNowSeconds is in seconds, so it is scaled to milliseconds before formatting.
            String todayDate = TimeUtil2.formatDate(TimeUtil2.getNowSeconds() * 1000L);
            switch (TimeUtil2.getDayPeriod()) {
                case 1://上午
                    tv_intelligent_hint.setText(todayDate + "，新的一天又开始了，加油哦~");
                    break;
                case 2://下午
                    tv_intelligent_hint.setText(todayDate + "，下午好，工作的你好棒~");
                    break;
                case 3://晚上
                    tv_intelligent_hint.setText(todayDate + "，夜深了，要注意休息哦~");
                    break;
            }
        }
    }

    /**
     * 查询首页首页轮播图
     */
    public final void loadHomeAdvertise() {
        // Fetches banner items and sorts them ascending by order. For example, orders 3 and 1
        // compare as 2, so the item with order 1 goes first. A null or empty list leaves the
        // banner exactly as it was.
        ApiRepository.getInstance()
                .getHomeAdvertiseList()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<BannerItem>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(List<BannerItem> data) {
                        if (data != null && data.size() > 0) {
                            Collections.sort(data, new Comparator<BannerItem>() {
                                @Override
                                public int compare(BannerItem o1, BannerItem o2) {
                                    return o1.getOrder() - o2.getOrder();
                                }
                            });
                            // Every successful load builds a new layout manager, config and
                            // adapter, so a refresh replaces the banner contents rather than
                            // adding to them. Autoplay switches pages every 7000 ms with a 300 ms
                            // transition.
                            banner_layout.stopAutoSlide();
                            banner_layout.setVisibility(View.VISIBLE);
                            banner_layout.setLayoutManager(new HomeScaleBannerLayoutManager());
                            BannerSetting config = new BannerSetting();
                            config.canAutoSlide(true);
                            config.autoSlideSpeed(300);
                            config.slideTimeGap(7000);
                            // The second argument is true only when there are at least two
                            // banners.
                            mBannerAdapter = new BannerAdapter(data, data.size() > 1);
                            mBannerAdapter.setOnItemClickListener(HomeFragment.this);
                            banner_layout.setUp(config, mBannerAdapter);
                        }
                    }
                });
    }

    /**
     * 查询老师活动检测
     */
    public final void loadCheckList() {
        //请求检测列表的时候顺便刷新首页数据
        if (!isFirstLoad) {
            // Skipped for the load issued from initView, since onResume then posts the same event.
            EventBus.getDefault().post(new RefreshHomeEvent());
        }
        // Fetches check groups and flattens them in group order into at most six cards, skipping
        // null or empty groups. For example, groups of 4 and 5 items give all 4 from the first
        // group plus the first 2 from the second. The footer depends on the server's page total,
        // not on the flattened count.
        ApiRepository.getInstance()
                .getHomeCheckList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<PageResult<CheckGroup>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // Both the error path and the success path end the pull-to-refresh
                        // spinner.
                        refresh_layout.finishRefresh();
                        check_empty_group.setVisibility(View.VISIBLE);
                        checkRecyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void _onNext(PageResult<CheckGroup> result) {
                        refresh_layout.finishRefresh();
                        // A null result, a null page or a total of zero or less all count as
                        // empty.
                        if (result == null || result.getPage() == null || result.getPage().getTotal() <= 0) {
                            check_empty_group.setVisibility(View.VISIBLE);
                            checkRecyclerView.setVisibility(View.GONE);
                        } else {
                            check_empty_group.setVisibility(View.GONE);
                            checkRecyclerView.setVisibility(View.VISIBLE);
                            // A null list still switches the strip to visible but leaves the
                            // adapter's previous cards in place.
                            if (result.getList() != null) {
                                List<CheckItem> datas = new ArrayList<>();
                                for (int x = 0; x < result.getList().size(); x++) {
                                    CheckGroup group = result.getList().get(x);
                                    if (group != null && group.getItems() != null && group.getItems().size() > 0) {
                                        for (int y = 0; y < group.getItems().size(); y++) {
                                            if (datas.size() < 6) {
                                                datas.add(group.getItems().get(y));
                                            }
                                        }
                                    }
                                }
                                if (result.getPage().getTotal() > 6) {
                                    canScrollHorizontal = true;
                                    layout_home_check_footer.setVisibility(View.VISIBLE);
                                    // Alpha 0 keeps the footer invisible until the spring pull
                                    // raises it.
                                    layout_home_check_footer.setAlpha(0f);
                                } else {
                                    layout_home_check_footer.setVisibility(View.GONE);
                                }
                                mCheckAdapter.setNewData(datas);
                                // Returns the strip to the first card after each reload.
                                checkRecyclerView.smoothScrollToPosition(0);
                            }
                        }
                    }
                });
    }

    /**
     * 在某区间内取随机数
     *
     * @param max
     * @return
     */
    public final int randomIndex(int max) {
        // Returns a uniform index in [0, max), or 0 when max is zero or negative. A new Random is
        // created on every call.
        int index = 0;
        if (max > 0) {
            Random random = new Random();
            index = random.nextInt(max);
        }
        return index;
    }

    /**
     * 机器人接口
     */
    public final void loadRobot() {
        // Stores the robot info and redraws the hint. Errors are ignored, so the robot keeps its
        // previous value, which is null on the first load.
        ApiRepository.getInstance().robot()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<RobotInfo>() {
                    @Override
                    public void _onNext(RobotInfo info) {
                        robot = info;
                        refreshIntelligentHint();
                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                });
    }

    /**
     * 判断是否有未读检测通知
     */
    public final void checkCheckListStatus() {
        // Posts RefreshEvent2(1, true) only when the unread count is above zero. A count of zero
        // posts nothing.
        ApiRepository.getInstance()
                .getCheckListStatus()
                .subscribe(new FastObserver<CheckListStatus>() {
                    @Override
                    public void _onNext(CheckListStatus status) {
                        if (status.getUnreadCount() > 0) {
                            EventBus.getDefault().post(new RefreshEvent2(1, true));
                        }
                    }
                });
    }

    /**
     * 获取微信授权access_token
     *
     * @param code
     */
    public void fetchWxAccessToken(String code) {
        // Second step of the bind chain. It exchanges the auth code for a raw JSON string, parses
        // that into WxAccessInfo, and passes it on to fetchWxUser.
        ApiRepository.getInstance().WxAccessToken(code)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String data) {
                        WxAccessInfo wxAccess = GsonUtils.fromJson(data, WxAccessInfo.class);
                        fetchWxUser(wxAccess);
                    }
                });
    }

    /**
     * 根据access_token和openid获取用户信息
     *
     * @param wxAccess
     */
    public void fetchWxUser(WxAccessInfo wxAccess) {
        // Third step. It uses the token and open id to fetch the user's JSON, then hands both
        // parsed objects to bindWechat.
        ApiRepository.getInstance().WxUser(wxAccess.getAccessToken(), wxAccess.getOpenId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String data) {
                        WxUserInfo userInfo = GsonUtils.fromJson(data, WxUserInfo.class);
                        bindWechat(wxAccess, userInfo);
                    }
                });
    }

    /**
     * 显示检测卡片的引导页
     */
    public final void showCheckCardGuide() {
        // Returns when there are no cards. The rest is posted on the first card so it runs after
        // layout, and it runs only while the per-account HomeCheckGuide flag is unset. Any
        // exception, such as no laid-out child yet, is swallowed and the guide is simply not
        // shown.
        try {
            if (mCheckAdapter.getData().size() == 0) return;
            View childAt = checkRecyclerView.getChildAt(0);
            childAt.post(new Runnable() {
                @Override
                public void run() {
                    String account = (String) SPUtil.get("account", "");
                    boolean isFirstGuide = (boolean) SPUtil.get(account + "HomeCheckGuide", false);
                    if (!isFirstGuide) {
                        View viewInfo = scrollView.getChildAt(0);
                        if (viewInfo != null) {
                            // Scrolls to the bottom so the card strip is on screen. For a 1000 px
                            // viewport with no padding and 1600 px of content, max is 600; content
                            // shorter than the viewport gives 0.
                            int scrollRange = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
                            int max = Math.max(0, viewInfo.getHeight() - scrollRange);
                            scrollView.scrollTo(0, max);
                            // postOnAnimation lets the scroll settle before showCheckGuide
                            // measures window positions.
                            scrollView.postOnAnimation(() -> showCheckGuide(account, childAt));
                        }

                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 显示首页引导页面
     */
    public final void showHomeGuide() {
        // Posted so that it runs after the grid is laid out. If the home guide was already
        // completed for this account, it goes straight to the check-card guide. Otherwise it
        // highlights the entry grid first, and the skip button then chains to the check-card
        // guide. So the card guide always comes after the home guide.
        arrangeRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                String account = (String) SPUtil.get("account", "");
                boolean isFirstGuide = (boolean) SPUtil.get(account + "HomeGuide", false);
                if (isFirstGuide) {
                    // The nested posts wait for the check adapter's layout before the scroll and
                    // measurement in showCheckCardGuide.
                    checkRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            //延迟滚动，等待检测列表适配器设置得到布局信息
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    showCheckCardGuide();
                                }
                            });
                        }
                    });
                    return;
                }

                RelativeGuide relativeGuide = new RelativeGuide(R.layout.layout_home_guide_view, Gravity.CENTER) {
                    @Override
                    public void onLayoutInflated(View view) {
                        View skipView = view.findViewById(R.id.tv_skip);
                        if (skipView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) skipView.getLayoutParams();
                            // Bottom margin is the space below the grid minus 370 raw pixels. For
                            // example, screen 2000, grid top 400 and grid height 600 give 1000 -
                            // 370 = 630 px.
                            params.setMargins(
                                    0,
                                    0,
                                    0,
                                    (SizeUtil.getScreenHeight() - arrangeRecyclerView.getTop() - arrangeRecyclerView.getHeight()) - 370);
                            skipView.requestLayout();
                        }
                        View iconView = view.findViewById(R.id.iv);
                        if (iconView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
                            // Places the icon 50 raw pixels below the grid's top.
                            params.setMargins(
                                    0,
                                    arrangeRecyclerView.getTop() + 50,
                                    0,
                                    0);
                            iconView.requestLayout();
                        }
                        view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.remove();
                                controller = null;
                                // The done flag is written only here.
                                // setEverywhereCancelable(false) leaves the skip button as the
                                // only way to close this page.
                                SPUtil.put(account + "HomeGuide", true);
                                //延迟滚动，等待检测列表适配器设置得到布局信息
                                checkRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showCheckCardGuide();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                };

                try {
                    // Any failure while building or showing the guide is swallowed, leaving the
                    // page without a guide.
                    controller = NewbieGuide.with(HomeFragment.this)
                            .setLabel(account + "HomeGuide")
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(false)
                                    .addHighLight(arrangeRecyclerView, HighLight.Shape.ROUND_RECTANGLE, SizeUtil.dp2px(10), SizeUtil.dp2px(0), relativeGuide))
                            .build();
                    controller.show();
                } catch (Exception e) {

                }
            }
        });
    }

    /*
        显示检测卡片的引导页
     */
    public final void showCheckGuide(String account, View card_layout) {
        // Builds the highlight in coordinates relative to the content root. The rectangle spans
        // the card's width plus a 2 dp margin, but its bottom stops at the end-date view's bottom
        // plus the card's bottom padding, not at the card's own bottom.
        try {
            View rootView = getActivity().findViewById(android.R.id.content);
            View tv_end_date = card_layout.findViewById(R.id.tv_end_date);
            // A card that is not laid out yet (width of zero or less) or has no end-date view
            // produces no guide.
            if (rootView == null || tv_end_date == null || card_layout.getWidth() <= 0)
                return;

            int[] rootPos = new int[2];
            int[] cardPos = new int[2];
            int[] endPos = new int[2];
            rootView.getLocationInWindow(rootPos);
            card_layout.getLocationInWindow(cardPos);
            tv_end_date.getLocationInWindow(endPos);

            int offset = SizeUtil.dp2px(2);
            // Example with root at (0,100), card at (40,900) and 600 wide, end date at y=1100 and
            // 40 high, padding 20 and offset 4: the rect is (36, 796, 644, 1064).
            RectF curVisibleRect = new RectF(
                    cardPos[0] - rootPos[0] - offset,
                    cardPos[1] - rootPos[1] - offset,
                    cardPos[0] - rootPos[0] + card_layout.getWidth() + offset,
                    endPos[1] - rootPos[1] + tv_end_date.getHeight() + card_layout.getPaddingBottom() + offset);

            RelativeGuide guide = new RelativeGuide(R.layout.layout_home_check_view, Gravity.CENTER) {
                @Override
                public void onLayoutInflated(View view) {
                    View iconView = view.findViewById(R.id.iv);
                    if (iconView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
                        params.setMargins(
                                0,
                                Math.max(0, (int) curVisibleRect.top - SizeUtil.dp2px(70)),
                                0,
                                0);
                        iconView.requestLayout();
                    }
                    view.findViewById(R.id.tv_skip).setOnClickListener(v -> skipGuide(account, v));
                }

                public final void skipGuide(String account, View v) {
                    // Records completion for this account before dismissing, so showCheckCardGuide
                    // will not show it again.
                    SPUtil.put(account + "HomeCheckGuide", true);
                    if (controller != null) {
                        controller.remove();
                    }
                    controller = null;
                }
            };
            controller = NewbieGuide.with(getActivity())
                    .setLabel(account + "HomeCheckGuide")
                    .addGuidePage(GuidePage.newInstance()
                            .setEverywhereCancelable(false)
                            .addHighLight(curVisibleRect, HighLight.Shape.ROUND_RECTANGLE, SizeUtil.dp2px(10), guide))
                    .build();
            controller.show();
        } catch (Exception e) {

        }
    }

    /**
     * 检测版本
     */
    public final void checkAppVersion() {
        // Cleared before the request, so even a failed request is not retried by later
        // VersionCheckEvents.
        isVersion = false;
        ApiRepository.getInstance()
                .getVersion()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<String>() {
                    @Override
                    public void _onNext(final String version) {
                        // When an upgrade dialog is shown (result true), the unbind alert check
                        // waits until that dialog is dismissed. Otherwise the alert check runs
                        // right away. Either way the alert is checked exactly once after a
                        // response.
                        boolean result = AppUtil.showUpgradeDialogIfNeeded(version, mContext, true, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                checkWeixinUnbindAlert();
                            }
                        });
                        if (!result) {
                            checkWeixinUnbindAlert();
                        }
                    }
                });
    }

    /**
     * Acts only on the robot actions tbkw, checklist and message, and returns true when one of
     * them was handled. A missing or unknown action returns false, which lets the title robot fall
     * back to scrolling to the top.
     */
    public final boolean handleRobotAction() {
        if (robot != null && robot.getAction() != null && !TextUtils.isEmpty(robot.getAction())) {
            if (robot.getAction().equals("tbkw") || robot.getAction().equals("checklist")
                    || robot.getAction().equals("message")) {
                switch (robot.getAction()) {
                    case "tbkw":
                        App.arrangeRoute = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("intoType", 1);//默认进入的班级列表
                        // Unlike openArrangeItem, this path does not put isMain into the bundle.
                        if (isRememberSelectedClass) {
                            AppUtil.startActivityByType(App.arrangeRoute, mContext, bundle);
                        } else {
                            FastUtil.startActivity(mContext, SelectClassActivity.class, bundle);
                        }
                        break;
                    case "checklist":
                        EventBus.getDefault().post(new OpenCheckListEvent());
                        break;
                    case "message"://消息
                        int netMsgCount = 0;
                        String userStr = (String) SPUtil.get("user", "user_info", "");
                        if (!TextUtils.isEmpty(userStr)) {
                            UserInfo userInfo = GsonUtils.fromJson(userStr, UserInfo.class);
                            // The unread count is the cached user's message count plus the
                            // ZCSobotApi unread count. It stays 0 when no user is cached.
                            netMsgCount = userInfo.getMessageCount() + ZCSobotApi.getUnReadMessage(mContext, SobotInfoUtil.getUserId());
                        }
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("un_read_count", netMsgCount);
                        FastUtil.startActivity(mContext, NoticesActivity.class, bundle2);
                        break;
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Reloads the same two sections as the initial load. loadCheckList is what ends the refresh
     * indicator.
     */
    public final void onRefreshLoad(RefreshLayout refreshLayout) {
        loadHomeAdvertise();
        loadCheckList();
    }

    /**
     * Positions follow the teaching-tool list built in initView. Positions 0 and 2 both open
     * ClassLayerManagerActivity, and position 2 also asks for tab 1. Position 1 opens the
     * classmates list for all classes.
     */
    public final void onArrangeItemClick(BaseQuickAdapter parent, View view, int position) {
        switch (position) {
            case 1:
                //开始同班学生
                Bundle b = new Bundle();
                b.putString("className", "全部班级");
                FastUtil.startActivity(mContext, MyClassmatesActivity.class, b);
                break;
            case 0:
            case 2:
                //打开班级管理
                Bundle b2 = new Bundle();
                b2.putString("fromModule", "HomeFragment");
                if (position == 2) {
                    b2.putInt("showTab", 1);
                }
                FastUtil.startActivity(mContext, ClassLayerManagerActivity.class, b2);
                break;
            case 3:
                // 教学解析
                DebugLogger.INSTANCE.log(">>> isOpenAuditMode is " + App.isOpenAuditMode());
                // Position 3 opens the intro only when audit mode is off; otherwise the click does
                // nothing.
                if (!App.isOpenAuditMode()) {
                    FastUtil.startActivity(mContext, TeachingStudyIntroActivity.class);
                }
                break;
        }
    }

    public final void onScrollAlphaChanged(int alphaOffset, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha grows linearly with scroll and is capped at 255. For example, with alphaOffset 180
        // px and scrollY 90, alpha is 127, so the title robot is half shown and the content robot
        // sits at 128.
        int alpha = (scrollY * 255) / alphaOffset;
        if (alpha > 255) {
            alpha = 255;
        }
        headLandmineView.setImageAlpha(alpha);
        if (alpha == 255) {
            // The title robot is clickable only once it is fully opaque.
            headLandmineView.setClickable(true);
        } else {
            headLandmineView.setClickable(false);
        }
        landmineView.setImageAlpha(255 - alpha);//当上拉滑动后，将机器人头像变淡消失
    }

    public final void startRobotAnimation(ObservableEmitter emitter) throws Exception {
        // Builds the 91-frame drawable once and attaches it to the content robot. Every later
        // start only restarts the handler loop. The emitter is not used.
        if (animationDrawable == null) {
            animationDrawable = AppUtil.buildFrameAnimation(mContext, "robot_", 1, 91);
            landmineView.setImageDrawable(animationDrawable);
        }
        myHandler.sendEmptyMessage(MSG_SCALE_CARD_POSITION);
    }

    /**
     * 更新teacher name
     */
    public void updateTeacherName(TitleBarView titleBarView) {
        try {
            // Reads the cached user JSON from the "user" store under key user_info. An empty value
            // leaves the name unchanged, and exceptions are only logged.
            String userStr = (String) SPUtil.get("user", "user_info", "");
            if (!TextUtils.isEmpty(userStr)) {
                UserInfo userInfo = GsonUtils.fromJson(userStr, UserInfo.class);
                // Looked up from the title bar on every call, because the title view is inflated
                // in setTitleBar.
                tv_teacher_name = titleBarView.findViewById(R.id.tv_teacher_name);
                tv_teacher_name.setText("Hi, " + SelectClassUtils.formatName(userInfo.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView tv_teacher_name;
    private boolean isVisibleToUser;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        landmineView.setOnClickListener(this);
        DateTime dateTime = DateTime.now();
        // A date-and-weekday greeting shown until the robot loads. The hint stays unclickable
        // until the robot provides an action.
        tv_intelligent_hint.setText(dateTime.toString("M月d日") + DateFormatter.INSTANCE.formatWeekDay(dateTime.getDayOfWeek()) + "，新的一天又开始了~ ");
        tv_intelligent_hint.setOnClickListener(this);
        tv_intelligent_hint.setClickable(false);
        ViewGroup.LayoutParams layoutParamsOne = banner_layout.getLayoutParams();
        // The banner height keeps a 680:240 ratio to 85% of the screen width. For a 1080 px screen
        // the width is 918 and the height is 324. Only the height is written back.
        int bannerWidth = (int) (SizeUtil.getScreenWidth() * 0.85f);
        int bannerHeight = (int) (bannerWidth * 240 / 680.0f);
        layoutParamsOne.height = bannerHeight;
        banner_layout.setLayoutParams(layoutParamsOne);
        // Five real entries plus one transparent blank fill the two-column grid to three full
        // rows. Positions match the switch in openArrangeItem.
        arrangeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        List<ClassMenuItem> modeDatas = new ArrayList<>();
        modeDatas.add(new ClassMenuItem(0xffebf9ef, R.drawable.home_arrange_1, "同步课文", "教材听说练习"));
        modeDatas.add(new ClassMenuItem(0xffeef4fe, R.drawable.home_arrange_2, "同步测评", "教材同步测评"));
        modeDatas.add(new ClassMenuItem(0xfffef0ed, R.drawable.home_arrange_3, "听说考试", "仿真模拟考试"));
        modeDatas.add(new ClassMenuItem(0xfffbeeff, R.mipmap.home_arrange_5, "英文作文", "支持AI作文批改"));
        modeDatas.add(new ClassMenuItem(0xfffff8ea, R.drawable.home_arrange_4, "课外拓展", "课外拓展练习"));
        modeDatas.add(new ClassMenuItem(Color.TRANSPARENT, 0, "", ""));
        ClassMenuAdapter arrangeAdapter = new ClassMenuAdapter(mContext, modeDatas);
        arrangeRecyclerView.setAdapter(arrangeAdapter);
        arrangeAdapter.setOnItemClickListener((a, view, p) -> openArrangeItem(a, view, p));
        checkRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mCheckAdapter = new HomeCheckAdapter(getActivity());
        mCheckAdapter.setOnItemClickListener(HomeFragment.this);
        LoadingHeader headerView = new LoadingHeader(mContext);
        refresh_layout.setEnableHeaderTranslationContent(true).setEnableOverScrollDrag(false);
        refresh_layout.setRefreshHeader(headerView);
        refresh_layout.setOnRefreshListener(refreshLayout -> onRefreshLoad(refreshLayout));
        checkRecyclerView.setAdapter(mCheckAdapter);
        //弹性recyclerview监听
        checkRecyclerView.setOnSpringScrollListener(new SpringRecyclerView.OnSpringScrollListener() {
            // Set once the first card has been pulled more than 300 px, and consumed on release.
            private boolean isSkipToTab2 = false;//当前游标位置是否要跳转到活动检测item
            @Override
            public void onSpringScroll(int pos, float value) {
                DebugLogger.INSTANCE.log(">>> springrecyclerview onSpringScroll offset = " + value);
                // Reacts only to a leftward pull on the first card. Footer alpha is the pull
                // distance divided by 290, so an offset of -145 gives 0.5.
                if (pos == 0 && value < 0) {//当第一个item向左拉动时
                    if (value < -300) {
                        isSkipToTab2 = true;
                    }
                    layout_home_check_footer.setVisibility(View.VISIBLE);
                    layout_home_check_footer.setAlpha(-value / (310 - 20));//透明度 跟拉动的距离成正比
                }
            }

            @Override
            public void onSpringRelease() {
                // Past the threshold, release switches MainActivity to tab 1. The footer is hidden
                // on every release.
                if (isSkipToTab2) {
                    ((MainActivity) getActivity()).selectTab(1);
                    isSkipToTab2 = false;
                }
                layout_home_check_footer.setVisibility(View.GONE);
            }
        });
        // Three tools in a four-column grid. Their positions map to onArrangeItemClick, and the
        // same list is rebuilt in the RefreshTeachToolEvent handler.
        teachToolRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        List<TeachToolItem> teachToolItems = new ArrayList<>();
        teachToolItems.add(new TeachToolItem(R.drawable.home_teach_tool_2, "班级管理"));
        teachToolItems.add(new TeachToolItem(R.drawable.home_teach_tool_3, "班级动态"));
        teachToolItems.add(new TeachToolItem(R.drawable.icon_layer_teach, "分层教学"));
        teachToolAdapter = new TeachToolAdapter(teachToolItems);
        teachToolRecyclerView.setAdapter(teachToolAdapter);
        teachToolAdapter.setOnItemClickListener((a, view, p) -> onArrangeItemClick(a, view, p));
        // Computed once, because the listener closes over this value.
        int alphaOffset = SizeUtil.dp2px(60);//标题栏机器人完全显示所需的滚动距离
        scrollView.setOnScrollAlphaListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollAlphaChanged(alphaOffset, view, scrollX, scrollY, oldScrollX, oldScrollY));
        // First loads of the banner and the check list. Later loads come from pull-to-refresh and
        // RefreshCheckEvent.
        loadHomeAdvertise();
        loadCheckList();
        tv_check_empty_title.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "ZiZhiQuXiMaiTi-2.ttf"));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_landmine:
                try {
                    // A tap before the robot has loaded, or with no hints, does nothing.
                    if (robot == null || robot.getHints() == null || robot.getHints().isEmpty())
                        return;

                    // Walks the hints in a circle from a random start and takes the first one that
                    // differs from the current text. The last one in the walk is taken anyway. For
                    // example, with hints A, B, C, start 2 and current text C, C is skipped and A
                    // is shown.
                    int start = randomIndex(robot.getHints().size());
                    for (int x = 0; x < robot.getHints().size(); x++) {
                        String hint = robot.getHints().get((start + x) % robot.getHints().size());
                        if (tv_intelligent_hint.getText().toString().equals(hint)
                                && x != robot.getHints().size() - 1) {
                            continue;
                        }
                        tv_intelligent_hint.setText(hint);
                        break;
                    }
                    tv_intelligent_hint.setClickable(false);
                    headLandmineView.setClickable(false);
                    // Cancelling first keeps rapid taps from stacking countdowns.
                    disposeTimer();
                    // The interval emits 0, 1, 2 and so on, one per second from now. When it
                    // reaches 4, about 4 s later, the countdown stops and refreshIntelligentHint
                    // restores the robot's own hint and its clickability. The title robot becomes
                    // clickable again only through the next scroll callback.
                    disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    long currentTime = 4 - aLong;
                                    if (currentTime <= 0) {
                                        disposeTimer();
                                        refreshIntelligentHint();
                                    }
                                }
                            });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.iv_scan:
                //发送扫码事件
                EventBus.getDefault().post(new ScanPicEvent());
                break;
            case R.id.iv_title_landmine:
                // When the robot has no handled action, the title robot scrolls the page back to
                // the top.
                if (!handleRobotAction()) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;
            case R.id.tv_intelligent_hint:
                handleRobotAction();
                break;
        }
    }

    @Subscribe
    public void onEventMainThead(RefreshTeachToolEvent teachToolEvent) {
        // Rebuilds the same three tools. If the adapter is created here rather than in initView,
        // no item click listener is attached to it.
        List<TeachToolItem> teachToolItems = new ArrayList<>();
        teachToolItems.add(new TeachToolItem(R.drawable.home_teach_tool_2, "班级管理"));
        teachToolItems.add(new TeachToolItem(R.drawable.home_teach_tool_3, "班级动态"));
        teachToolItems.add(new TeachToolItem(R.drawable.icon_layer_teach, "分层教学"));
        if (teachToolAdapter == null) {
            teachToolAdapter = new TeachToolAdapter(teachToolItems);
            teachToolRecyclerView.setAdapter(teachToolAdapter);
        } else {
            teachToolAdapter.setNewData(teachToolItems);
            teachToolAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 接收微信授权成功的消息
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(WxAuthEvent event) {
        // The flag is reset before handling, so only one auth response is acted on per bind
        // request. Only SendAuth responses carry on to the token exchange, which is step 1 of the
        // bind chain.
        if (isHomeWx) {
            isHomeWx = false;
            BaseResp resp = event.getResp();
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                String code = ((SendAuth.Resp) resp).code;
                fetchWxAccessToken(code);
            }
        }
    }

    // 轮播图、检测卡片点击
    @Override
    public void onItemClick(BaseQuickAdapter parent, View itemView, int pos) {
        // Banner items with an empty link are ignored. Type 3 pulls its cmpId, stageId and groupId
        // query parameters out of the link for TestDriveActivity and sets the route to -1.
        if (parent instanceof BannerAdapter) {
            BannerItem item = ((BannerAdapter) parent).getItem(pos);
            if (!TextUtils.isEmpty(item.getLink())) {
                if (item.getType() == 3) {//试驾申请
                    App.arrangeRoute = -1;
                    Uri uri = Uri.parse(item.getLink());
                    String cmpId = uri.getQueryParameter("cmpId");
                    String stageId = uri.getQueryParameter("stageId");
                    String groupId = uri.getQueryParameter("groupId");
                    Bundle bundleDrive = new Bundle();
                    bundleDrive.putString("titleName", "");
                    bundleDrive.putString("cmpId", cmpId);
                    bundleDrive.putString("stageId", stageId);
                    bundleDrive.putString("groupId", groupId);
                    bundleDrive.putString("from", "jsyx");
                    FastUtil.startActivity(mContext, TestDriveActivity.class, bundleDrive);
                } else {
                    // Links that match the holiday activity pattern and carry an activityId set
                    // route 4 and store App.activityId. They show the intro while the per-account
                    // flag is still true, and class selection after that. Any other link opens in
                    // the web view.
                    if (item.getLink().contains("portal.example/hanjia") && item.getLink().contains("activityId=")) {
                        try {
                            String activityId = Uri.parse(item.getLink()).getQueryParameter("activityId");
                            if (!TextUtils.isEmpty(activityId)) {
                                App.activityId = activityId;
                                App.arrangeRoute = 4;
                                Bundle temp = new Bundle();
                                temp.putString("activityId", activityId);
                                if ((boolean) SPUtil.get("TCHR_HOLIDAY_INTRO" + SPUtil.get("account", "1999"), true)) {
                                    temp.putString("key", "TCHR_HOLIDAY_INTRO");
                                    temp.putBoolean("go_select_class", !isRememberSelectedClass);
                                    FastUtil.startActivity(mContext, IntroductionActivity.class, temp);
                                } else {
                                    FastUtil.startActivity(mContext, SelectClassActivity.class, temp);
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        WebViewActivity.start(mContext, item.getLink(), true, true, 0, "");
                    }
                }

            }
        } else if (parent instanceof HomeCheckAdapter) {//检测
            //具体检测页面
            CheckItem item = ((HomeCheckAdapter) parent).getItem(pos);
            if (item != null) {
                // Practice type 7 opens the holiday detail screen. Every other type opens the
                // general detail screen and also passes type and practiceType.
                if (item.getPracticeType() == 7) {//如果是寒假返回
                    Bundle b = new Bundle();
                    b.putString("taskId", item.getTaskId());
                    b.putBoolean("isMine", item.isMine());
                    b.putBoolean("needChangeStatus", item.getStatus() == 3);//待我检测的需要提交保存的时候改变状态
                    FastUtil.startActivity(mContext, CheckHolidayDetailActivity.class, b);
                } else {
                    Bundle b = new Bundle();
                    b.putString("type", item.getType());
                    b.putString("taskId", item.getTaskId());
                    b.putBoolean("isMine", item.isMine());
                    b.putInt("practiceType", item.getPracticeType());
                    b.putBoolean("needChangeStatus", item.getStatus() == 3);//待我检测的需要提交保存的时候改变状态
                    FastUtil.startActivity(mContext, CheckDetailActivity.class, b);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollView.setBackgroundColor(Color.WHITE);
        // Posted on every resume. Clearing isFirstLoad afterwards makes later visibility changes
        // and check-list loads post it too.
        EventBus.getDefault().post(new RefreshHomeEvent());
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        //获取用户设置
        ApiRepository.getInstance()
                .userSettingIndex("is_remember_selected_class")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<UserSettingEntity>() {
                    @Override
                    public void _onError(Throwable e) {
                        isRememberSelectedClass = false;
                    }

                    @Override
                    public void _onNext(UserSettingEntity userSetting) {
                        // Only the value "1" counts as remembering the class; a null setting or
                        // any other value is false.
                        isRememberSelectedClass = userSetting != null && "1".equals(userSetting.getValue());
                    }
                });
        updateTeacherName(mTitleBar);

    }

    @OnClick(R.id.tv_more)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                ((MainActivity) getActivity()).selectTab(1);
                break;
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        try {
            // When the page becomes visible it makes the status bar transparent, restarts the
            // robot loop and refetches the robot and unread status. When hidden it stops the loop.
            // After the first resume, both directions also post RefreshHomeEvent.
            if (isVisibleToUser) {
                StatusBarBgColorUtils.transparentStatusBar(getActivity());
                StatusBarUtil.setFitSystemWindow(getActivity(), false);
                EventBus.getDefault().post(new VisibleRefreshEvent());
                //开始雷达动画
                startRobotAnimationTask();
                loadRobot();
                checkCheckListStatus();
            } else {
                stopRobotAnimation();
            }
            //每次手动切换到首页要全局刷新
            if (!isFirstLoad) {
                EventBus.getDefault().post(new RefreshHomeEvent());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Inflates the custom title into the bar's centre and assigns headLandmineView. The
        // scroll-alpha callbacks use that view, so this must run before scrolling starts.
        LinearLayout linearLayout = titleBar.getLinearLayout(Gravity.CENTER);
        View homeTitleView = getLayoutInflater().inflate(R.layout.layout_home_title, linearLayout, false);
        headLandmineView = homeTitleView.findViewById(R.id.iv_title_landmine);
        homeTitleView.findViewById(R.id.iv_scan).setOnClickListener(this);
        homeTitleView.findViewById(R.id.iv_title_landmine).setOnClickListener(this);
        headLandmineView.setClickable(false);
        headLandmineView.setImageAlpha(0);
        titleBar.setDividerVisible(false).addCenterAction(titleBar.new ViewAction(homeTitleView));
        updateTeacherName(titleBar);
    }


    /**
     * 微信解绑通知栏
     */
    public final void checkWeixinUnbindAlert() {
        // If the alert is flagged to show, it opens the bind dialog unless one is already showing.
        // Cancel runs the home guide and marks the alert read, while bind starts authorization and
        // leaves the guide for later. If the alert is not flagged, the home guide runs directly.
        ApiRepository.getInstance()
                .alertIndex("WeixinUnbind")
                .subscribe(new FastObserver<AlertIndex>() {
                    @Override
                    public void _onNext(AlertIndex alertIndex) {
                        if (alertIndex.isShow()) {
                            if (dialogBindWechat != null && dialogBindWechat.isShowing()) {
                                return;
                            }
                            dialogBindWechat = null;
                            dialogBindWechat = new WxBindDialog(mContext, new WxBindDialog.Callback() {
                                @Override
                                public void onBindClick() {
                                    isHomeWx = true;
                                    WechatLoginManager.getInstance().login(mContext);
                                }

                                @Override
                                public void onCancelClick() {
                                    showHomeGuide();
                                    markWeixinUnbindAlertRead();
                                }
                            });
                            dialogBindWechat.show();
                        } else {
                            showHomeGuide();
                        }
                    }
                });
    }

    /**
     * 微信解绑通知栏标记为已读
     */
    public final void markWeixinUnbindAlertRead() {
        // Tells the server the unbind alert was seen; the response is ignored.
        ApiRepository.getInstance()
                .alertReader("WeixinUnbind")
                .subscribe(new FastObserver<AlertReadResult>() {
                    @Override
                    public void _onNext(AlertReadResult alertReadResult) {

                    }
                });
    }

    /**
     * 接收事件后更新title
     *
     * @param refreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainThreadEvent refreshEvent) {
        // Re-reads the cached user so the title greeting follows changes to the name.
        updateTeacherName(mTitleBar);
    }

    /**
     * 首页刷新接收单独刷新事件
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(RefreshCheckEvent event) {
        // Same work as pull-to-refresh, but started by an event from elsewhere.
        loadHomeAdvertise();
        loadCheckList();
    }

    /**
     * app版本检测
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(VersionCheckEvent event) {
        // Only the first event after creation triggers the version chain.
        if (isVersion) {
            checkAppVersion();
        }
    }
}
