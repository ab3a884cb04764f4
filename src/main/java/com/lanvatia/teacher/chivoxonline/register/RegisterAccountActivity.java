/*
 * Collects a registration request (region, school, name, phone, contact time, optional remark)
 * and, once it validates, bundles it with device details and opens a customer-service chat through
 * ZCSobotApi. The region list is fetched asynchronously from ApiRepository, turned into a
 * two-level province/city tree and shown in a wheel picker. A second picker instance is reused for
 * a fixed day/period tree built by initTimeList. The activity is its own TextWatcher on five
 * views, so every edit re-runs updateSubmitButton and keeps the submit area's color and
 * clickability in step with the required fields. The back key and the title's left text both go
 * through hasUnsavedInput, which chooses between a discard dialog and finishing. Picked province
 * and city names are kept in fields and read back at submit through static accessors.
 */
package com.lanvatia.teacher.chivoxonline.register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.manager.RxJavaManager;
import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertImageDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.ContentWithSpaceEditText;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.citywheel.CustomConfig;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityItem;
import unnamed.CityPickerView;
import unnamed.ClickThrottle;
import unnamed.DensityUtil2;
import unnamed.DeviceInfoUtil;
import unnamed.DrawableUtil;
import unnamed.ProvinceItem;
import com.lljjcoder.bean.CustomCityData;
import unnamed.RegisterInfo;
import unnamed.SobotInfoUtil;
import unnamed.ContentInputFilter;

/**
 * Registered as the TextWatcher of tvLocation, etSchool, etName, etPhone and tvTime; only
 * onTextChanged does any work.
 */
public class RegisterAccountActivity extends FastTitleHideKeyboardActivity implements TextWatcher {
    /**
     * Phone input; every length or emptiness check and the submitted value strip spaces from its
     * text first.
     */
    @BindView(R.id.tv_user_name)
    ContentWithSpaceEditText etPhone;
    /**
     * School input; both updateSubmitButton and validateInput require it.
     */
    @BindView(R.id.et_user_pass_word)
    FocusVisibleCliearChineseEnglishEditText etSchool;
    /**
     * Optional remark: not needed to submit, but hasUnsavedInput counts it, and its Done key moves
     * focus to tvBind.
     */
    @BindView(R.id.et_user_pass)
    FocusVisibleCliearChineseEnglishEditText etRemark;
    @BindView(R.id.divider_phone)
    View remarkPhone;
    /**
     * Submit area: updateSubmitButton switches its background between two greens and toggles
     * whether it can be clicked; its click runs validation and then opens the chat.
     */
    @BindView(R.id.rrl)
    RadiusRelativeLayout rrl;
    private MyAlertDialog myAlertDialog;
    private LocationManager locationManager;
    @BindView(R.id.call_phone)
    LinearLayout callPhone;
    @BindView(R.id.iv_green_phone)
    ImageView ivGreenPhone;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.divider_name)
    View dividerName;
    @BindView(R.id.divider_school)
    View dividerSchool;
    @BindView(R.id.divider_phone)
    View dividerPhone;
    @BindView(R.id.tv_following_information)
    TextView tvFollowingInformation;
    @BindView(R.id.iv_register_pic)
    ImageView ivRegisterPic;
    @BindView(R.id.et_name)
    FocusVisibleCliearChineseEnglishEditText etName;
    /**
     * Shows "province city" after a region pick; since it is watched, setting its text
     * re-evaluates the submit state.
     */
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ic_arrow_location)
    ImageView icArrowLocation;
    @BindView(R.id.iv_title_bg)
    ImageView ivTitelBg;
    /**
     * Given a default value in initView, so the time requirement is met before the user touches
     * it.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ic_arrow_time)
    ImageView icArrowTime;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    @BindView(R.id.tv_student)
    TextView tv_student;
    @BindView(R.id.pb)
    ProgressBar pb;
    //地址选择器
    CityPickerView mCityPickerView = null;
    /**
     * Filled by the region picker callback through the static setters and read at submit through
     * the static getters, instead of being parsed back out of tvLocation.
     */
    private String districtName = "";//区域
    private String cityName = "";//城市
    private String provinceName = "";//省

    /**
     * initTimeList appends to this list instead of replacing it, so it must be built only once per
     * activity instance.
     */
    private List<CustomCityData> mTimeListData = new ArrayList<>();
    @BindView(R.id.divider_time)
    View dividerTime;
    @BindView(R.id.divider_location)
    View dividerLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        etSchool.requestFocus();

    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setStatusBarLightMode(true)
                .setDividerHeight(1)
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same decision as the back key in onKeyDown: ask before discarding
                        // entered data, otherwise close at once.
                        if (hasUnsavedInput()) {
                            showDropEditDialog();
                        } else {
                            finish();
                        }
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_register_account;
    }

    /**
     * Enables submit only when location, school, name, phone and time are all non-empty after
     * spaces are removed, and resets tvBind's label on every call. The remark is never checked.
     */
    private boolean updateSubmitButton() {
        tvBind.setText(getString(R.string.online_reference_services));

        // Example: a phone field holding only "   " becomes "" after replaceAll, counts as empty,
        // and leaves rrl pale green and unclickable.
        if (!TextUtils.isEmpty(tvLocation.getText().toString().replaceAll(" ", "")) && !TextUtils.isEmpty(etSchool.getText().toString().replaceAll(" ", "")) && !TextUtils.isEmpty(etName.getText().toString().replaceAll(" ", ""))
                && !TextUtils.isEmpty(etPhone.getText().toString().replaceAll(" ", "")) && !TextUtils.isEmpty(tvTime.getText().toString().replaceAll(" ", ""))) {
            rrl.getDelegate().setBackgroundColor(Color.parseColor("#3cc668"));

            rrl.setClickable(true);
            return true;
        } else {
            rrl.getDelegate().setBackgroundColor(Color.parseColor("#8adda4"));
            rrl.setClickable(false);
            return false;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The same ContentInputFilter(true) is applied to the three free-text fields.
        etSchool.setFilters(new InputFilter[]{new ContentInputFilter(true)});
        etName.setFilters(new InputFilter[]{new ContentInputFilter(true)});
        etRemark.setFilters(new InputFilter[]{new ContentInputFilter(true)});


        etRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done from the soft keyboard, or a hardware Enter, hides the keyboard and moves
                // focus off the remark; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    etRemark.clearFocus();
                    tvBind.requestFocus();
                    return true;
                }
                return false;
            }
        });
        tvLocation.addTextChangedListener(this);
        etSchool.addTextChangedListener(this);
        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        // Numeric keyboard for the phone; validateInput still checks the first digit and the
        // length itself.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.setContentType(0);
        tvTime.addTextChangedListener(this);
        // Set after tvTime's listener is attached, so this text already passes through
        // updateSubmitButton.
        tvTime.setText("工作日/周末 全天");

        // Covers the case where no listener has fired yet, so the initial state is still drawn
        // correctly.
        updateSubmitButton();

        // Instance used only by showTimePicker. mCityPickerView, the region picker, is created
        // later, once the regions arrive.
        customCityPicker = new CityPickerView(this);
        // Asynchronous. Until the response arrives, mCityPickerView stays null and tapping the
        // location shows the initializing toast.
        loadRegions();

        initTimeList();


    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here instead of through super.onKeyDown; for every key the method
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedInput()) {
                showDropEditDialog();
            } else {
                finish();
            }
        }
        return false;

    }

    /**
     * Called before a picker opens, so no text field keeps focus or the cursor while the wheel is
     * showing.
     */
    private void clearEditFocus() {

        etSchool.clearFocus();
        etName.clearFocus();
        etPhone.clearFocus();
        etRemark.clearFocus();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. Unlike
     * updateSubmitButton, the emptiness checks here do not strip spaces.
     */
    public final boolean validateInput() {

        if (TextUtils.isEmpty(tvLocation.getText().toString())) {
            ToastUtil.show("请选择地区");
            return false;
        }
        if (TextUtils.isEmpty(etSchool.getText().toString())) {
            ToastUtil.show("请填写学校");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.show("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请填写电话号");
            return false;
        }
        // substring(0, 1) cannot fail here because the empty phone case already returned. For
        // example, "23800000000" is rejected at this step.
        if (!etPhone.getText().toString().substring(0, 1).equals("1")) {
            ToastUtil.show("手机号格式不正确");
            return false;
        }
        // Only a minimum length is enforced. "138 0000 000" becomes 10 digits after stripping and
        // is rejected; 11 or more digits pass.
        if (etPhone.getText().toString().replaceAll(" ", "").length() < 11) {
            ToastUtil.show("手机号格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastUtil.show("请选择时间段");
            return false;
        }

        return true;


    }


    /**
     * True if any field the user fills in holds text, the remark included. tvTime is not
     * consulted; initView gives it a default value.
     */
    public final boolean hasUnsavedInput() {
        return !TextUtils.isEmpty(tvLocation.getText().toString()) || !TextUtils.isEmpty(etSchool.getText().toString()) ||
                !TextUtils.isEmpty(etName.getText().toString()) || !TextUtils.isEmpty(etPhone.getText().toString()) ||
                !TextUtils.isEmpty(etRemark.getText().toString());
    }

    public final void hideInputMethod() {
        // Hides the soft keyboard using the window token of mContentView, with no flags.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContentView.getWindowToken(), 0);

    }

    /**
     * Builds three day entries, all with code "1", that share one child list of four periods coded
     * "1" to "4". A change to fullDayList would therefore appear under all three days.
     */
    public final void initTimeList() {

        final CustomCityData workday = new CustomCityData("1", "工作日");
        final CustomCityData weekends = new CustomCityData("1", "周末");
        final CustomCityData weekdaysAndWeekends = new CustomCityData("1", "工作日/周末");

        final CustomCityData fullDay = new CustomCityData("1", "全天");
        final CustomCityData forenoon = new CustomCityData("2", "上午");
        final CustomCityData afternoon = new CustomCityData("3", "下午");
        final CustomCityData evening = new CustomCityData("4", "晚上");
        List<CustomCityData> fullDayList = new ArrayList<>();
        fullDayList.add(fullDay);
        fullDayList.add(forenoon);
        fullDayList.add(afternoon);
        fullDayList.add(evening);

        workday.setList(fullDayList);
        weekends.setList(fullDayList);
        weekdaysAndWeekends.setList(fullDayList);

        mTimeListData.add(workday);
        mTimeListData.add(weekends);
        mTimeListData.add(weekdaysAndWeekends);
    }


    /**
     * On success, converts the response and builds the region picker. On error nothing is built,
     * so mCityPickerView stays null.
     */
    public final void loadRegions() {
        ApiRepository.getInstance().region()
                .subscribe(new FastObserver<List<ProvinceItem>>() {
                    @Override
                    public void _onNext(List<ProvinceItem> resp) {
                        List<CustomCityData> provinceCityList = convertRegionList(resp);
                        showCityPicker(provinceCityList);
                    }

                    @Override
                    public void _onError(Throwable e) {

                    }
                });

    }

    /**
     * Two levels only, province then city, which matches the PRO_CITY wheel type. Numeric codes
     * become strings by concatenation. Example: a province with code 11 and two cities becomes
     * CustomCityData("11", name) with two city children.
     */
    public final List<CustomCityData> convertRegionList(List<ProvinceItem> provinces) {
        List<CustomCityData> pickerItems = new ArrayList<>();
        for (ProvinceItem provinceItem : provinces) {
            CustomCityData provinceDataItem = new CustomCityData(provinceItem.getCode() + "", provinceItem.getName());
            List<CustomCityData> cityPickerItems = new ArrayList<>();
            for (CityItem cities : provinceItem.getCities()) {
                cityPickerItems.add(new CustomCityData(cities.getCode() + "", cities.getName()));
            }
            provinceDataItem.setList(cityPickerItems);
            pickerItems.add(provinceDataItem);
        }
        return pickerItems;
    }

    public final void showCityPicker(List<CustomCityData> provinceCityList) {


        // Each call replaces any earlier region picker with a fresh, freshly configured instance.
        mCityPickerView = new CityPickerView(this);
        // 省、市两级滚轮配置
        CustomConfig customConfig = new CustomConfig.Builder()
                // 标题
                .title("选择城市")
                .visibleItemsCount(5)
                .setCityData(provinceCityList)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(CustomConfig.WheelType.PRO_CITY)
                .drawShadows(true)
                .titleTextColor("#585858")
                .titleTextSize(15)
                .cancelText("取消")
                .cancelTextColor("#3cc668")
                .cancelTextSize(15)
                .confirmText("确认")
                .confirmTextSize(15)
                .confirTextColor("#3cc668")
                .setLineColor("#eaeaea")
                .setLineHeigh(1)
                .titleBackgroundColor("#00000000")
                .build();
        mCityPickerView.setConfig(customConfig);

        // White background with 5dp rounded corners, and 40dp rows, both converted to pixels for
        // the current density.
        mCityPickerView.setBackground(DrawableUtil.createBackground(mContext, Color.WHITE, DensityUtil2.dp2px(mContext, 5)));
        mCityPickerView.setItemHeight(DensityUtil2.dp2px(mContext, 40));

        mCityPickerView.setOnAddressSelectedListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                setProvinceName(RegisterAccountActivity.this, province.getName());
                setCityName(RegisterAccountActivity.this, city.getName());
                // Writing tvLocation fires the TextWatcher, so the submit button updates right
                // after a pick.
                tvLocation.setText(province.getName() + " " + city.getName());


            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit of any of the five watched views, so submit availability is always
        // current.
        updateSubmitButton();

    }

    @Override
    public void afterTextChanged(Editable s) {


    }


    @OnClick({R.id.call_phone, R.id.iv_green_phone, R.id.tv_student, R.id.rrl, R.id.ic_arrow_location, R.id.tv_location, R.id.ic_arrow_time, R.id.tv_time})
    public void onViewClicked(View view) {
        // Location and time can each be opened from the label or from its arrow icon; both IDs
        // lead to the same branch.
        switch (view.getId()) {
            case R.id.tv_location:
            case R.id.ic_arrow_location:

                // Keyboard and text focus are cleared first so the soft keyboard does not cover
                // the wheel.
                hideInputMethod();
                clearEditFocus();
                tvLocation.requestFocus();
                // If regions have not loaded, the request is sent again, the user sees a toast
                // and no picker opens. Any
                // exception from show() ends the click with no further action.
                try {
                    if (mCityPickerView != null) {
                        mCityPickerView.show();
                    } else {
                        loadRegions();
                        ToastUtil.show("正在初始化...");

                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            case R.id.ic_arrow_time:
            case R.id.tv_time:
                clearEditFocus();
                hideInputMethod();
                // Rebuilds the time picker's config and listener, then shows it, on every tap.
                showTimePicker();
                tvTime.requestFocus();

                break;
            case R.id.call_phone:
                callService("4000000000");

                break;
            case R.id.tv_student:
                // Not cancelable, so the user must pick either "know", which just dismisses, or
                // download, which goes to openDownloadPage.
                new MyAlertImageDialog(this)
                        .new Builder()
                        .setTitle(getString(R.string.tip))
                        .setImageResouce(R.mipmap.download_app)
                        .setContent(getString(R.string.download_app_content_about_student))
                        .setNegativeButton(mContext.getResources().getString(com.aries.library.fast.R.string.know), (dialog, which) -> {
                            dialog.dismiss();

                        })
                        .setPositiveButton(getString(R.string.go_download_app), (dialog, which) -> openDownloadPage(dialog, which))
                        .setCancelable(false)
                        .getDialog().show();
                break;
            case R.id.rrl:
                // Drops taps that ClickThrottle rejects, so a quick double tap cannot open two
                // chats.
                if (!ClickThrottle.isAllowed()) {
                    return;
                }
                // Waits 500 ms. bindUntilEvent(DESTROY) stops the callback if the activity is
                // destroyed during the wait.
                RxJavaManager.getInstance().setTimer(500).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<Long>() {
                    @Override
                    public void _onNext(Long aLong) {
                        // Validation happens inside the delayed callback; on failure validateInput
                        // has already shown its toast.
                        if (!canSubmit(RegisterAccountActivity.this)) {
                            return;
                        }
                        String deviceId = DeviceInfoUtil.getDeviceId(RegisterAccountActivity.this);
                        String systemVersion = DeviceInfoUtil.getOsVersion();
                        // The "Android：" prefix is added only when a version string was obtained,
                        // so an empty version stays empty.
                        if (!TextUtils.isEmpty(systemVersion)) {
                            systemVersion = "Android：" + systemVersion;
                        }
                        // Province, city and district come from the stored fields. The phone is
                        // sent with spaces removed; every other field is sent exactly as shown.
                        RegisterInfo registerInfo = new RegisterInfo(getProvinceName(RegisterAccountActivity.this), getCityName(RegisterAccountActivity.this), getDistrictName(RegisterAccountActivity.this), etSchool.getText().toString(), etName.getText().toString(), etPhone.getText().toString().replaceAll(" ", ""),  tvTime.getText().toString(), etRemark.getText().toString(),
                                deviceId, systemVersion);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", AppConstant.SOBOT_FROM_REGISTER);
                        bundle.putParcelable("registerInfo", registerInfo);
                        // The chat session gets its information object from registerInfo, and the
                        // chat screen is opened from this activity.
                        Information information = SobotInfoUtil.buildInformation(RegisterAccountActivity.this, registerInfo
                        );
                        ZCSobotApi.openZCChat(RegisterAccountActivity.this, information);
                    }
                });

                break;
        }
    }


    public final void openDownloadPage(DialogInterface dialog, int which)

    {
        // Sends a generic VIEW intent for a fixed URL, so whichever app handles that link on the
        // device opens it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://download.example/?org=demo&type=stu");
        intent.setData(content_url);
        startActivity(intent);

    }


    public final void onConfirmExit(DialogInterface dialog, int which)

    {
        // Confirm action of the discard dialog: closes the form and drops whatever was typed.
        finish();

    }

    public final void showDropEditDialog() {
        // Only the confirm button ends the activity, through onConfirmExit; cancel leaves the user
        // on the form.
        new MyAlertDialog(this).new Builder()
                .setContentLayout(R.layout.dialog_notitle_two_btn)
                .setTitle(getString(R.string.tip))
                .setContent(getString(R.string.be_sure_to_drop_this_edit))
                .setCancelable(false)
                .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), (dialog, which) -> {


                })
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> onConfirmExit(dialog, which))
                .build()
                .show();

    }

    public void callService(String tel) {
        new MyAlertDialog(this).new Builder()
                .setTitle(getString(R.string.call_service))
                .setContent(getString(R.string.affirm_call_service))
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {


                })
                .build()
                .show();

    }

    /**
     * 显示时间选择器
     */
    public final void showTimePicker() {
        // Reuses customCityPicker from initView with mTimeListData as its tree, so the same wheel
        // widget serves as a day/period picker.
        CustomConfig customConfig = new CustomConfig.Builder()
                // 标题
                .title("选择可联系时间段")
                .visibleItemsCount(5)
                .setCityData(mTimeListData)
                .provinceCyclic(false)
                .cityCyclic(false)
                .drawShadows(true)
                .setCityWheelType(CustomConfig.WheelType.PRO_CITY)
                .drawShadows(true)
                .titleTextColor("#585858")
                .titleTextSize(15)
                .cancelText("取消")
                .cancelTextColor("#3cc668")
                .cancelTextSize(15)
                .confirmText("确认")
                .confirmTextSize(15)
                .confirTextColor("#3cc668")
                .setLineColor("#eaeaea")
                .setLineHeigh(1)
                .titleBackgroundColor("#00000000")
                .build();
        customCityPicker.setConfig(customConfig);

        customCityPicker.setBackground(DrawableUtil.createBackground(mContext, Color.WHITE, DensityUtil2.dp2px(mContext, 5)));
        customCityPicker.setItemHeight(DensityUtil2.dp2px(mContext, 40));
        customCityPicker.setOnAddressSelectedListener(new OnCustomCityPickerItemClickListener() {

            @Override
            public void onSelected(CustomCityData first, CustomCityData second, CustomCityData third) {
                // Writes "day period" into tvTime, for example "周末 上午", which in turn re-runs
                // updateSubmitButton.
                tvTime.setText(first.getName() + " " + second.getName());
            }
        });
        customCityPicker.show();
    }


    /**
     * Created once in initView; only showTimePicker configures and shows it.
     */
    private CityPickerView customCityPicker;

    private static final int authBaseRequestCode = 1;

    /**
     * Static accessors like these let the anonymous observers and listeners above reach the
     * private fields through RegisterAccountActivity.this.
     */
    public static String getProvinceName(RegisterAccountActivity registerActivity) {
        return registerActivity.provinceName;

    }

    public static String getCityName(RegisterAccountActivity registerActivity) {
        return registerActivity.cityName;

    }

    public static String getDistrictName(RegisterAccountActivity registerActivity) {
        return registerActivity.districtName;

    }

    /**
     * Raw-typed overload that forwards to the instance convertRegionList.
     */
    public static List convertRegionList(RegisterAccountActivity registerActivity, List provinces) {
        return registerActivity.convertRegionList(provinces);

    }

    public static void setProvinceName(RegisterAccountActivity registerActivity, String provinceName) {
        registerActivity.provinceName = provinceName;

    }

    public static void setCityName(RegisterAccountActivity registerActivity, String cityName) {
        registerActivity.cityName = cityName;

    }

    /**
     * The submit timer callback uses this to run validateInput on the outer activity.
     */
    public static boolean canSubmit(RegisterAccountActivity registerActivity) {
        return registerActivity.validateInput();
    }

    public static boolean hasUnsavedInput(RegisterAccountActivity registerActivity) {
        return registerActivity.hasUnsavedInput();
    }

    public static void showCityPicker(RegisterAccountActivity registerActivity, List provinceCityList) {
        registerActivity.showCityPicker(provinceCityList);
    }

    public static void showDropEditDialogFrom(RegisterAccountActivity activity) {
        activity.showDropEditDialog();
    }
}
