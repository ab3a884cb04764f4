/*
 * Lets a teacher pick regular classes or teaching layers, each shown in its own
 * SelectClassFragment inside the same container, and then either confirm them for an assignment
 * (intoType 1) or move on to viewing (any other intoType). Start-up reads the intent extras, then
 * either uses the given type or waits for the server's saved setting before showing a fragment.
 * The fragments report selection changes back through the listener callbacks, which keep the
 * confirm button and bottom bar in step. selectType, the two entity lists, isFirstInto and
 * isOnEventBus are shared by the click, resume and event handlers, so the order in which they are
 * set decides whether a fragment is created, reloaded or reconfigured. Confirming sends the choice
 * to the server, posts events and stores it in App, then navigates or finishes.
 */
package com.lanvatia.teacher.chivoxonline.module.select.grade;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aries.library.fast.events.ChangeClassEvent;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.entity.SelectClassEntity;
import com.lanvatia.teacher.chivoxonline.module.me.classlayermanager.ClassLayerManagerActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.SelectClassEvent;
import unnamed.SelectClassUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSettingEntity;

public class SelectClassActivity extends FastTitleActivity implements View.OnClickListener, SelectClassFragment.OnClassSelectDataChangeListener, SelectClassFragment.OnLayerSelectDataChangeListener {

    @BindView(R.id.rrl)
    RadiusRelativeLayout rrl;

    private ImageView ivRegularClass;
    private ImageView ivTheLayeredTeaching;
    private ImageView ivRegularClassLine;
    private ImageView ivTheLayeredTeachingLine;
    @BindView(R.id.iv_container_top)
    ImageView ivContainerTop;
    @BindView(R.id.iv_container_bottom)
    ImageView ivContainerBottom;
    @BindView(R.id.tv_youNeedStu)
    TextView tvYouNeedStu;
    @BindView(R.id.iv_rememberSelect)
    ImageView ivRememberSelect;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private SelectClassFragment selectFragment;
    private List<SelectClassEntity> selectClassEntities;
    private SelectClassFragment selectLayerFragment;
    private List<SelectClassEntity> selectLayerEntities;
    @BindView(R.id.ll_remember_select)
    LinearLayout llRememberSelect;
    /**
     * 1 means regular classes (REGULARCLASS) and 2 means layers (LAYEREDTEACHING); -1 means no
     * type is chosen yet and makes initView load the saved setting.
     */
    private int selectType = -1;
    @BindView(R.id.tv_pleaseSelect)
    TextView tvPleaseSelect;
    @BindView(R.id.iv_selectClass_bg)
    ImageView ivSelectClassBg;
    @BindView(R.id.titleBar_head_fastLib)
    TitleBarView titleBarHeadFastLib;
    @BindView(R.id.viewInterval)
    View viewInterval;
    @BindView(R.id.iv_invite_join_class_arrow)
    ImageView ivInviteJoinClassArrow;
    @BindView(R.id.tv_invite_join_class)
    TextView tvInviteJoinClass;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.fl_container)
    ConstraintLayout flContainer;
    /**
     * 1 is assign mode, with the remember row and the confirm label; any other value is view mode.
     */
    private int intoType;
    /**
     * Mirrors the server setting is_remember_selected_class; it is loaded in assign mode and
     * toggled by the remember row.
     */
    private boolean isRemeberSelectClass = false;
    /**
     * Preselected ids passed to a newly created fragment; replaced when a SelectClassEvent
     * arrives.
     */
    private String ids;
    /**
     * Caller tag. "AssgignActivity" or "AssignHolidayActivity" turn on the extra saving and event
     * posting on confirm, and an empty value makes confirm navigate instead of finish.
     */
    private String fromModule;
    private boolean isMain;
    /**
     * Only forwarded in the SelectClassEvent posted by submitSelectedClasses; it is filled from a
     * received SelectClassEvent.
     */
    private String assignTime = "";


    @Override
    public void beforeSetContentView() {
        // The default of 1 puts the screen in assign mode when the extra is absent.
        intoType = getIntent().getIntExtra("intoType", 1);
        fromModule = getIntent().getStringExtra("fromModule");
        isMain = getIntent().getBooleanExtra("isMain", false);
        ids = getIntent().getStringExtra("ids");
        String selectClass = getIntent().getStringExtra("selectType");
        if (!TextUtils.isEmpty(selectClass)) {
            // Any non-empty value other than "class" maps to layers, so "layer" and unknown
            // strings both give 2.
            selectType = selectClass.equals("class") ? 1 : 2;
        } else {
            selectType = -1;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Any exception during setup is caught and dropped, so the screen stays open with whatever
        // part already ran.
        try {
            if (intoType == 1) {
                tvYouNeedStu.setText("您需要布置的学生");
                tvBind.setText("确认");
                // Route 4 hides the remember row; showBottomBar repeats this check because it can
                // show the row again.
                if (App.arrangeRoute == 4) {
                    llRememberSelect.setVisibility(View.GONE);
                } else {
                    llRememberSelect.setVisibility(View.VISIBLE);
                }
                // The remember state comes only from the server, so the icon keeps its layout
                // default until the server answers.
                loadRememberSetting();
            } else {
                tvYouNeedStu.setText("您需要查看的班级/分层");
                tvBind.setText("下一步");
                llRememberSelect.setVisibility(View.GONE);
            }
            // With no type from the intent, the fragment is chosen once the saved setting loads;
            // otherwise the given type is drawn and its fragment shown at once.
            if (selectType == -1) {
                loadSelectTypeSetting();
            } else {
                applyClassTypeIcons(selectType);
                switchFragment(selectType);
            }
            llRememberSelect.setOnClickListener(this);
            rrl.setOnClickListener(this);
            tvInviteJoinClass.setOnClickListener(this);
            ivBack.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_select_class;
    }

    @Override
    public void setTitleBar(TitleBarView mTitleBar) {
        // The stock title and side actions are hidden so the centre holds only the custom tab
        // view.
        mTitleBar.setStatusBarLightMode(false).setStatusBackgroundResource(R.color.transparent).setDividerVisible(false)
                .setRightVisible(false).setLeftVisible(false).setTitleMainText("");

        this.mTitleBar = mTitleBar;
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout linearLayout = mTitleBar.getLinearLayout(Gravity.CENTER);
        // The regular/layer tab strip is inflated into the title bar's centre, and its four views
        // are cached for applyClassTypeIcons and onClick.
        View viewSelectClassRadioGroup = getLayoutInflater().inflate(R.layout.layout_select_class, linearLayout, false);
        mTitleBar.addCenterAction(mTitleBar.new ViewAction(viewSelectClassRadioGroup));
        ivRegularClass = viewSelectClassRadioGroup.findViewById(R.id.iv_regular_class);
        ivTheLayeredTeaching = viewSelectClassRadioGroup.findViewById(R.id.iv_the_layered_teaching);
        ivRegularClassLine = viewSelectClassRadioGroup.findViewById(R.id.iv_regular_class_line);
        ivTheLayeredTeachingLine = viewSelectClassRadioGroup.findViewById(R.id.iv_the_layered_teaching_line);
        ivRegularClass.setOnClickListener(this);
        ivTheLayeredTeaching.setOnClickListener(this);
        ivRegularClassLine.setOnClickListener(this);
        ivTheLayeredTeachingLine.setOnClickListener(this);
        // While selectType is still -1 this takes the else branch of applyClassTypeIcons, so the
        // layered tab looks active until a type is chosen.
        applyClassTypeIcons(selectType);
    }

    /**
     * Only 1 counts as regular; every other value, including -1, draws the layered tab as selected
     * with its underline.
     */
    private void applyClassTypeIcons(int type) {
        if (type == REGULARCLASS) {
            ivRegularClass.setImageResource(R.mipmap.regular_class_select);
            ivTheLayeredTeaching.setImageResource(R.mipmap.the_layered_teaching_n);
            ivRegularClassLine.setVisibility(View.VISIBLE);
            ivTheLayeredTeachingLine.setVisibility(View.GONE);
        } else {
            ivRegularClass.setImageResource(R.mipmap.regular_class_n);
            ivTheLayeredTeaching.setImageResource(R.mipmap.the_layered_teaching_y);
            ivRegularClassLine.setVisibility(View.GONE);
            ivTheLayeredTeachingLine.setVisibility(View.VISIBLE);
        }
    }

    private void refreshRememberIcon() {
        if (isRemeberSelectClass) {
            ivRememberSelect.setBackground(getResources().getDrawable(R.mipmap.look_pic_tick));
        } else {
            ivRememberSelect.setBackground(getResources().getDrawable(R.mipmap.look_pic_not_tick));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon and its underline both switch to regular. selectType is set after
            // switchFragment, so a fragment created there still receives the previous type.
            case R.id.iv_regular_class:
            case R.id.iv_regular_class_line:
                applyClassTypeIcons(REGULARCLASS);
                switchFragment(REGULARCLASS);
                selectType = 1;
                refreshConfirmState(REGULARCLASS);
                break;
            case R.id.iv_the_layered_teaching:
            case R.id.iv_the_layered_teaching_line:
                // Layers are refused for holiday work (fromModule "AssignHolidayActivity") and for
                // route 4; the tab and fragment then stay unchanged and only a toast shows.
                if ((TextUtils.isEmpty(fromModule) || !fromModule.equals("AssignHolidayActivity")) && App.arrangeRoute != 4) {
                    applyClassTypeIcons(LAYEREDTEACHING);
                    switchFragment(LAYEREDTEACHING);
                    selectType = 2;
                    refreshConfirmState(LAYEREDTEACHING);
                } else {
                    ToastUtil.show("假期作业暂不支持分层布置");
                }
                break;
            case R.id.ll_remember_select:
                // Toggled locally. In assign mode it is written to the server at once, and confirm
                // may write it again.
                isRemeberSelectClass = !isRemeberSelectClass;
                if (intoType == 1) {
                    saveRememberSetting();
                }
                refreshRememberIcon();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_join_class:
                Bundle bundle = new Bundle();
                bundle.putString("fromModule", "SelectClassActivity");
                // Any type other than 1, including -1, is sent as "2".
                if (selectType == 1) {
                    bundle.putString("selectType", "1");
                } else {
                    bundle.putString("selectType", "2");
                }
                // The manager screen learns the caller and type through the bundle; on return,
                // onResume reloads the active fragment's data.
                FastUtil.startActivity(mContext, ClassLayerManagerActivity.class, bundle);
                break;
            case R.id.rrl:
                // The remember flag is saved again before the selection is checked, so it is
                // stored even if the confirm stops below.
                if (intoType == 1 && !TextUtils.isEmpty(fromModule) && (fromModule.equals("AssgignActivity") || fromModule.equals("AssignHolidayActivity"))) {
                    saveRememberSetting();
                }

                // The list of the active type is used. If either join helper returns null, nothing
                // is sent, posted or saved.
                String selectIds = SelectClassUtils.joinIds(selectType == LAYEREDTEACHING ? selectLayerEntities : selectClassEntities);
                String selectNames = SelectClassUtils.joinNames(selectType == LAYEREDTEACHING ? selectLayerEntities : selectClassEntities, selectType);
                if (selectIds == null || selectNames == null) {
                    return;
                }
                // Selected entries are submitted first, which for assign callers also posts a
                // SelectClassEvent ahead of the ChangeClassEvent below.
                if (intoType == 1) {//布置
                    //post班级学生数据
                    ArrayList selectList = SelectClassUtils.getSelectedList(selectType == LAYEREDTEACHING ? selectLayerEntities : selectClassEntities);
                    //获取选中的学生
                    submitSelectedClasses(selectList);
                    //记住选择
                    if (!TextUtils.isEmpty(fromModule) && (fromModule.equals("AssgignActivity") || fromModule.equals("AssignHolidayActivity"))) {
                        // Stores the chosen type so a later opening without a type starts on it
                        // through loadSelectTypeSetting.
                        saveSelectTypeSetting();
                    }

                    //获取选中班级年级信息
                    String gradeName = "";
                    String gradeId = "";
                    // Grade info is read only for routes 3 and 4. Both name and id must be
                    // non-empty, otherwise both stay empty.
                    if (App.arrangeRoute == 3 || App.arrangeRoute == 4) {
                        HashMap<String, String> map = SelectClassUtils.getGradeInfo(selectType == LAYEREDTEACHING ? selectLayerEntities : selectClassEntities);

                        if (map != null && !TextUtils.isEmpty(map.get("gradeId")) && !TextUtils.isEmpty(map.get("gradeName"))) {
                            gradeName = map.get("gradeName");
                            gradeId = map.get("gradeId");
                        }
                    }

                    //发通知
                    EventBus.getDefault().post(new ChangeClassEvent(selectIds, selectNames, selectType == REGULARCLASS ? "class" : "layer", intoType, gradeName, gradeId));
                    //保存选择
                    App.saveSelectedClass(intoType, selectIds, selectNames, selectType == REGULARCLASS ? "class" : "layer", gradeId);
                    // When opened on its own, the screen moves on to the route's target; when
                    // opened from a caller it just closes, and the posted events carry the result.
                    if (TextUtils.isEmpty(fromModule)) {//单独进入时跳转
                        navigateAfterSelect(selectIds, selectNames, gradeName, gradeId);
                    } else {
                        finish();
                    }
                } else {//查看
                    //选择班级或者分层后
                    ToastUtil.show("下一步");
                }
                break;
            default:
                break;
        }
    }

    //班级定制跳转
    private void navigateAfterSelect(String ids, String names, String gradeName, String gradeId) {
        // The handler already returned on null ids, so this check only stops an empty id string.
        if (TextUtils.isEmpty(ids)) return;
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", intoType);
        bundle.putString("ids", ids);
        bundle.putString("names", names);
        // gradeId is only sent together with a non-empty gradeName, matching how the confirm
        // handler fills both or neither.
        if (!TextUtils.isEmpty(gradeName)) {
            bundle.putString("gradeName", gradeName);
            bundle.putString("gradeId", gradeId);
        }
        bundle.putString("selectType", selectType == REGULARCLASS ? "class" : "layer");
        // App.arrangeRoute is handed to AppUtil together with the bundle to decide what opens
        // next.
        AppUtil.startActivityByType(App.arrangeRoute, mContext, bundle);
    }

    @Subscribe
    public void onEventMainThread(SelectClassEvent selectClassEvent) {
        // Overwrites the state taken from the intent. The new type is applied later in onResume,
        // which isOnEventBus signals.
        intoType = selectClassEvent.getIntoType();
        // When the screen is opened as main under route 4, fromModule keeps its earlier value.
        if (!isMain || App.arrangeRoute != 4) {
            fromModule = selectClassEvent.getFromModule();
        }
        ids = selectClassEvent.getIds();
        assignTime = selectClassEvent.getAssignTime();
        String selectClass = selectClassEvent.getSelectType();
        if (!TextUtils.isEmpty(selectClass)) {
            selectType = selectClass.equals("class") ? 1 : 2;
        } else {
            selectType = -1;
        }
        isOnEventBus = true;
    }

    /**
     * Set by onEventMainThread and cleared in onResume once the event's type is applied; while
     * set, switchFragment also gives an existing fragment new parameters.
     */
    boolean isOnEventBus = false;
    /**
     * Stays true until the first onResume or the first switch to an existing fragment, so that
     * first pass skips requestClassData.
     */
    boolean isFirstInto = true;


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an event, the new type is applied as a tab click would apply it; with selectType
        // -1 neither case runs and only the flag is cleared.
        if (isOnEventBus) {
            switch (selectType) {
                case REGULARCLASS:
                    applyClassTypeIcons(REGULARCLASS);
                    switchFragment(REGULARCLASS);
                    selectType = 1;
                    refreshConfirmState(REGULARCLASS);
                    break;
                case LAYEREDTEACHING:
                    if ((TextUtils.isEmpty(fromModule) || !fromModule.equals("AssignHolidayActivity")) && App.arrangeRoute != 4) {
                        applyClassTypeIcons(LAYEREDTEACHING);
                        switchFragment(LAYEREDTEACHING);
                        selectType = 2;
                        refreshConfirmState(LAYEREDTEACHING);
                    } else {
                        selectType = 1;
                        applyClassTypeIcons(REGULARCLASS);
                        switchFragment(REGULARCLASS);
                        refreshConfirmState(REGULARCLASS);
                        ToastUtil.show("假期作业暂不支持分层布置");
                        // The refused layer type falls back to regular classes and the flag is
                        // cleared, so the toast shows only once.
                        isOnEventBus = false;
                        return;
                    }
                    break;
            }
            isOnEventBus = false;
        } else {
            // The first resume after creation skips the reload. Later resumes push the current
            // selection's ids into the active fragment and request fresh data.
            if (isFirstInto) {
                isFirstInto = false;
            } else {
                String selectIds = SelectClassUtils.joinIds(selectType == LAYEREDTEACHING ? selectLayerEntities : selectClassEntities);
                switch (selectType) {
                    case REGULARCLASS:
                        selectFragment.setIds(selectIds);
                        selectFragment.requestClassData();
                        break;
                    case LAYEREDTEACHING:
                        //1.初始化进来，onResume会调用。
                        //2.已经初始化，但已不在聚焦焦点，再聚焦会调用。
                        selectLayerFragment.setIds(selectIds);
                        selectLayerFragment.requestClassData();
                        break;
                }
            }

        }
    }

    /**
     * pos 1 shows the regular fragment and 2 the layer fragment. An existing fragment is reused
     * and refreshed, and a missing one is created with the current selectType, ids and fromModule
     * and attached to fl_container.
     */
    private void switchFragment(int pos) {
        switch (pos) {
            case 1:
                //隐藏myfragment
                if (selectLayerFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(selectLayerFragment).commitAllowingStateLoss();
                }
                if (selectFragment != null) {
                    getSupportFragmentManager().beginTransaction().show(selectFragment).commitAllowingStateLoss();
                    // Reports the cached list again so the confirm button and bottom bar match
                    // this tab; a null list disables the button.
                    onClassDataChanged(selectClassEntities);
                    if (isOnEventBus) {
                        // The caller tag is fixed to "AssgignActivity" here, whatever fromModule
                        // holds.
                        selectFragment.setParams(1, selectType, ids, "AssgignActivity");
                    }
                    // On the first pass the return skips both the request and the invite text
                    // below, so the label keeps its previous text.
                    if (isFirstInto) {
                        isFirstInto = false;
                        return;
                    } else {
                        selectFragment.requestClassData();
                    }
                } else {
                    //没创建就new一个selectFragment
                    selectFragment = SelectClassFragment.newInstance(1, selectType, ids, fromModule);
                    // Only the class listener is registered on this instance; the layer instance
                    // gets the layer listener below.
                    selectFragment.setOnClassSelectDataChange(this);
                    getSupportFragmentManager().beginTransaction().add(com.aries.library.fast.R.id.fl_container, selectFragment).commitAllowingStateLoss();
                }
                // Characters 7 to 13 are the last six of this 13-character text, so only the
                // invitation part turns green. 0xFF3CC668 is the same green as the enabled confirm
                // button.
                SpannableString spannableStringClass = new SpannableString("有学生未加入，邀请加入班级");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF3CC668);
                spannableStringClass.setSpan(colorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInviteJoinClass.setText(spannableStringClass);
                break;
            case 2:

                //隐藏classFragment
                if (selectFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(selectFragment).commitAllowingStateLoss();
                }
                if (selectLayerFragment != null) {
                    onLayerDataChanged(selectLayerEntities);
                    getSupportFragmentManager().beginTransaction().show(selectLayerFragment).commitAllowingStateLoss();
                    if (isOnEventBus) {
                        selectLayerFragment.setParams(2, selectType, ids, "AssgignActivity");
                    }
                    if (isFirstInto) {
                        isFirstInto = false;
                        return;
                    } else {
                        selectLayerFragment.requestClassData();
                    }
                } else {
                    //没创建就new一个selectFragment
                    selectLayerFragment = SelectClassFragment.newInstance(2, selectType, ids, fromModule);
                    selectLayerFragment.setOnLayerSelectDataChange(this);
                    getSupportFragmentManager().beginTransaction().add(com.aries.library.fast.R.id.fl_container, selectLayerFragment).commitAllowingStateLoss();
                }
                // The span from 0 to 4 covers the whole four-character label.
                SpannableString spannableStringLayer = new SpannableString("调整分层");
                ForegroundColorSpan colorSpanLayer = new ForegroundColorSpan(0xFF3CC668);
                spannableStringLayer.setSpan(colorSpanLayer, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInviteJoinClass.setText(spannableStringLayer);
                break;
        }
    }

    //regular
    @Override
    public void onClassDataChanged(List<SelectClassEntity> selectClassEntities) {
        // The fragment's list is kept here for refreshConfirmState and the confirm handler to read
        // later.
        this.selectClassEntities = selectClassEntities;
        refreshConfirmState(REGULARCLASS);
        // Runs after refreshConfirmState, so even a null list ends with the bar shown, although
        // the button stays disabled.
        showBottomBar();


    }

    //layer
    @Override
    public void onLayerDataChanged(List<SelectClassEntity> selectClassEntities) {
        this.selectLayerEntities = selectClassEntities;
        refreshConfirmState(LAYEREDTEACHING);
        showBottomBar();
    }

    @Override
    public void onClassListEmpty() {
        // An empty list hides the invite and remember rows and adds a bottom margin; the confirm
        // button is left as it is.
        hideBottomBar();
    }

    @Override
    public void onLayerListEmpty() {
        hideBottomBar();
    }

    public static final int REGULARCLASS = 1;
    public static final int LAYEREDTEACHING = 2;

    /**
     * Enables confirm when the given type's list has at least one selected entry that is not a
     * header. A null list disables the button and hides the bar even for the inactive type; a
     * non-null list of the inactive type leaves the button alone. Example: active regular list
     * [header, class A unselected, class B selected] stops at B and makes the button #3cc668 and
     * clickable.
     */
    private void refreshConfirmState(int type) {
        if (type == REGULARCLASS) {
            if (selectClassEntities == null) {
                //为空，置灰选择状态，不可点击.
                rrl.getDelegate().setBackgroundColor(Color.parseColor("#8adda4"));
                rrl.setClickable(false);
                hideBottomBar();
                return;
            } else if (selectType != REGULARCLASS) {
                return;
            }
        } else if (type == LAYEREDTEACHING) {
            if (selectLayerEntities == null) {
                //分层
                rrl.getDelegate().setBackgroundColor(Color.parseColor("#8adda4"));
                rrl.setClickable(false);
                hideBottomBar();
                return;
            } else if (selectType != LAYEREDTEACHING) {
                return;
            }
        }

        List<SelectClassEntity> list = type == LAYEREDTEACHING ? selectLayerEntities : selectClassEntities;
        for (SelectClassEntity selectClassEntity : list) {
            SelectClassEntity.ClassInfo classInfo = (SelectClassEntity.ClassInfo) selectClassEntity.t;
            if (!selectClassEntity.isHeader && classInfo.isSelected()) {
                showBottomBar();//带ClassInfo且状态为选中
                rrl.getDelegate().setBackgroundColor(Color.parseColor("#3cc668"));
                rrl.setClickable(true);
                return;
            }
        }
        // No selected entry was found, so the pale, unclickable state is set; the bottom bar is
        // left as it was.
        rrl.getDelegate().setBackgroundColor(Color.parseColor("#8adda4"));
        rrl.setClickable(false);
    }


    //显示下方提示框
    private void showBottomBar() {
        ivInviteJoinClassArrow.setVisibility(View.VISIBLE);
        tvInviteJoinClass.setVisibility(View.VISIBLE);
        // The bottom margin is 0 while the invite row shows; hideBottomBar sets 14dp instead.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContainerBottom.getLayoutParams();
        layoutParams.bottomMargin = 0;
        ivContainerBottom.setLayoutParams(layoutParams);
        // The remember row comes back only in assign mode, and never for route 4.
        if (intoType == 1) {
            if (App.arrangeRoute == 4) {
                llRememberSelect.setVisibility(View.GONE);
            } else {
                llRememberSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    //隐藏下方提示框
    private void hideBottomBar() {
        ivInviteJoinClassArrow.setVisibility(View.GONE);
        tvInviteJoinClass.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContainerBottom.getLayoutParams();
        layoutParams.bottomMargin = SizeUtil.dp2px(14);
        ivContainerBottom.setLayoutParams(layoutParams);
        llRememberSelect.setVisibility(View.GONE);
    }

    private void loadSelectTypeSetting() {
        // Reads the saved class/layer choice. The subscription is bound to DESTROY, so its
        // callbacks are disposed with the activity.
        ApiRepository.getInstance().userSettingIndex("app_selected_class_type")
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<UserSettingEntity>() {
            @Override
            public void _onNext(UserSettingEntity data) {
                // Route 4, a missing value and an error all start on regular classes; otherwise
                // "class" gives 1 and anything else gives 2.
                if (App.arrangeRoute == 4) {
                    selectType = 1;
                } else if (data == null || TextUtils.isEmpty(data.getValue())) {
                    selectType = 1;
                } else {
                    selectType = data.getValue().equals("class") ? 1 : 2;
                }
                applyClassTypeIcons(selectType);
                switchFragment(selectType);
            }

            @Override
            public void _onError(Throwable e) {
                selectType = 1;
                applyClassTypeIcons(selectType);
                switchFragment(selectType);
            }
        });
    }

    private void saveSelectTypeSetting() {
        // Unlike the loads, this is not bound to the lifecycle, and its result and errors are
        // ignored; the screen may finish right after it starts.
        ApiRepository.getInstance().userSettingUpdate("app_selected_class_type", selectType == REGULARCLASS ? "class" : "layer").subscribe(new FastObserver<Object>() {
            @Override
            public void _onNext(Object response) {

            }

            @Override
            public void _onError(Throwable e) {

            }
        });
    }

    private void loadRememberSetting() {
        ApiRepository.getInstance().userSettingIndex("is_remember_selected_class")
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<UserSettingEntity>() {
            @Override
            public void _onNext(UserSettingEntity data) {
                // An empty value or "0" means off; any other stored value counts as on, which
                // matches the "1"/"0" that saveRememberSetting writes.
                if (data == null || TextUtils.isEmpty(data.getValue())) {
                    isRemeberSelectClass = false;
                    refreshRememberIcon();
                } else {
                    if (data.getValue().equals("0")) {
                        isRemeberSelectClass = false;
                        refreshRememberIcon();
                    } else {
                        isRemeberSelectClass = true;
                        refreshRememberIcon();
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                isRemeberSelectClass = false;
                refreshRememberIcon();
            }
        });
    }

    private void saveRememberSetting() {
        ApiRepository.getInstance().userSettingUpdate("is_remember_selected_class", isRemeberSelectClass ? "1" : "0").subscribe(new FastObserver<Object>() {
            @Override
            public void _onNext(Object response) {

            }

            @Override
            public void _onError(Throwable e) {

            }
        });
    }

    /**
     * Sends the selected entries to the server, with flag "0" for regular and "1" for layers. A
     * null list sends and posts nothing.
     */
    private void submitSelectedClasses(ArrayList arrayList) {
        if (arrayList == null) return;
        if (!TextUtils.isEmpty(fromModule) && (fromModule.equals("AssgignActivity") || fromModule.equals("AssignHolidayActivity"))) {
            // All square brackets are stripped from the JSON, so a list serialised as [12,15]
            // travels in the event as 12,15.
            String str = GsonUtils.toJsonList(arrayList);
            str = str.replaceAll("\\[", "");
            str = str.replaceAll("\\]", "");
            // Posted only for the assign callers, and before the server call starts.
            EventBus.getDefault().post(new SelectClassEvent(intoType, fromModule, str, selectType == REGULARCLASS ? "class" : "layer", assignTime));
        }
        ApiRepository.getInstance().selectgroupStore(selectType == REGULARCLASS ? "0" : "1", arrayList).subscribe(new FastObserver<Object>() {
            @Override
            public void _onNext(Object response) {

            }
        });
    }

}
