/*
 * Shows and edits the signed-in teacher's profile: avatar, name, area, school, id, Wx binding and
 * phone binding. Every onResume and every successful bind or unbind calls loadUserInfo. It fetches
 * teacherUser, caches it with SPUtil, then fetches userShow and renders the result through
 * bindUserInfo. The avatar goes through activity results: a picked image (2) or a camera photo
 * (100) is clipped by ClipImageActivity, and the clipped result (50) is uploaded. Two objects are
 * shared across these steps: teacherUserBean drives the phone row and userBean drives the Wx row.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogCancelBind;
import com.lanvatia.teacher.chivoxonline.dialog.DialogUpImg;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.chivoxonline.wechat.WxBindActivity;
import com.lanvatia.teacher.chivoxonline.widget.ClipImageActivity;
import com.lanvatia.teacher.kami.R;
import com.sobot.chat.utils.LogUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.MainThreadEvent;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import unnamed.UriUtils;
import unnamed.PermissionHelper;
import unnamed.PermissionResultHandler;
import unnamed.RefreshEvent;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UploadResult;
import unnamed.UserInfo;
import unnamed.UserShowResponse;
import unnamed.WxAccessInfo;
import unnamed.WechatLoginManager;
import unnamed.WxUserInfo;

/**
 * 教师端 - 个人信息
 */
public class PersonalInfoActivity extends WxBindActivity implements DialogCancelBind.BindListener, DialogCancelBind.BindPhoneListener {
    private static final int REQUEST_CODE = 1;
    /**
     * Same value as the case 50 branch in onActivityResult, which uploads the clipped avatar.
     */
    public static final int REQ_CLIP_AVATAR = 50;
    @BindView(R.id.tv_nameTitel)
    TextView tvNameTitel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ic_arrow_location)
    ImageView icArrowLocation;
    @BindView(R.id.tv_areaTitel)
    TextView tvAreaTitel;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_schoolTitel)
    TextView tvSchoolTitel;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_mainPhoneTitel)
    TextView tvIdTitel;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.iv_drive)
    ImageView ivDrive;
    @BindView(R.id.tv_superPwdTitel)
    TextView tvPwdTitel;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.ic_pwd_location)
    ImageView icPwdLocation;
    @BindView(R.id.tv_baseInfo)
    TextView tvBaseInfo;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_moreInfo)
    TextView tvMoreInfo;
    @BindView(R.id.tv_logout_account)
    TextView tv_logout_account;
    @BindView(R.id.tv_wechat_tip)
    TextView tv_wechat_tip;
    @BindView(R.id.ic_phone_location)
    ImageView ic_phone_location;
    @BindView(R.id.tv_phone_tip)
    TextView tv_phone_tip;
    @BindView(R.id.tv_phone_titel)
    TextView tv_phone_titel;

    /**
     * Filled from the cached JSON in initView, then replaced by each teacherUser response. When it
     * is null, the phone row is hidden and the phone title click does nothing.
     */
    private UserInfo teacherUserBean;
    /**
     * Set only after a userShow response arrives; it stays null before that, which the Wx click
     * branch checks.
     */
    private UserShowResponse userBean;
    /**
     * Full avatar URL, or "" when there is no head image; it is passed to DialogUpImg when the
     * avatar is tapped.
     */
    String url;
    PermissionResultHandler requestPermissionsResult = PermissionHelper.create();

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cached profile written by loadUserInfo makes teacherUserBean available before the
        // first network response.
        String userJson = (String) SPUtil.get("user", "user_info", "");
        if(!TextUtils.isEmpty(userJson)){
            this.teacherUserBean = GsonUtils.fromJson(userJson,UserInfo.class);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Phone title, tip and arrow are always shown or hidden together.
     */
    public final void setPhoneViewsVisibility(int visible){
        tv_phone_titel.setVisibility(visible);
        tv_phone_tip.setVisibility(visible);
        ic_phone_location.setVisibility(visible);
    }

    /**
     * 获取教师信息
     */
    public final void loadUserInfo() {
        // userShow is requested only inside teacherUser's onNext, so bindUserInfo always sees the
        // freshly set teacherUserBean. Both subscriptions end when the activity is destroyed.
        ApiRepository.getInstance().teacherUser().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<UserInfo>() {
            @Override
            public void _onNext(UserInfo userBean) {
                // The response is stored even when it is null; a null then hides the phone row
                // when bindUserInfo runs.
                setTeacherUserBean(PersonalInfoActivity.this,userBean);
                if(null != userBean){
                    String userJson = GsonUtils.toJsonObject(userBean);
                    LogUtils.i(">>> 存储教师基本信息 "+userJson);
                    SPUtil.put("user","user_info",userJson);
                    // Caching and the MainThreadEvent handed to the default EventBus through post
                    // happen only for a non-null user.
                    EventBus.getDefault().post(new MainThreadEvent());
                }
                ApiRepository.getInstance().userShow()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<UserShowResponse>() {
                            @Override
                            public void _onNext(UserShowResponse userShowResponse) {
                                // Any exception thrown while storing or rendering is caught,
                                // logged and reported with a toast, so views set before the
                                // failing step keep their new values.
                                try {
                                    setUserBean(PersonalInfoActivity.this,userShowResponse);
                                    applyUserBean(PersonalInfoActivity.this,userShowResponse);
                                }catch (Exception e){
                                    LogUtils.i(">>> 显示教师信息失败 " + e);
                                    ToastUtil.show("个人信息加载失败");
                                }

                            }
                        });
            }
        });
    }

    public final void bindUserInfo(UserShowResponse userBean) {
        // url stays "" when there is no head image. The image load always prefixes RESOURCE_URL
        // and shows default_head as its placeholder.
        url = TextUtils.isEmpty(userBean.getHeadImg()) ? "" : AppConstant.RESOURCE_URL + userBean.getHeadImg();
        GlideManager.loadCircleImg(AppConstant.RESOURCE_URL + userBean.getHeadImg(), ivAvatar, R.mipmap.default_head);
        tvName.setText(userBean.getRealName());
        // Province, city and district names are joined with no separator.
        tvArea.setText(userBean.getSchoolInfo().getProvince().getName() +
                userBean.getSchoolInfo().getCity().getName() +
                userBean.getSchoolInfo().getDistrict().getName());
        tvSchool.setText(userBean.getSchoolInfo().getSchool());
        tvId.setText(userBean.getId());
        // The Wx tip shows the nickname when bound, "去绑定" when not bound, and empty text when
        // there is no WxInfo.
        if(null != userBean.getWxInfo()){
            if(userBean.getWxInfo().isBound()){
                tv_wechat_tip.setText(userBean.getWxInfo().getNickname());
            } else {
                tv_wechat_tip.setText("去绑定");
            }
        }else{
            tv_wechat_tip.setText("");
        }
        if(null != teacherUserBean){
            setPhoneViewsVisibility(View.VISIBLE);
            // A phone counts as bound when bindType is "1" and the phone is not empty. The tip
            // masks the middle, keeping the first 3 and last 4 digits, for example 12345678901
            // becomes 123****8901. The arrow is hidden because there is nothing to bind.
            if( "1".equals(PersonalInfoActivity.this.teacherUserBean.getBindType()) && !TextUtils.isEmpty(PersonalInfoActivity.this.teacherUserBean.getPhone()) ){
                tv_phone_tip.setText(PersonalInfoActivity.this.teacherUserBean.getPhone().substring(0,3)+"****" +
                        PersonalInfoActivity.this.teacherUserBean.getPhone().substring(PersonalInfoActivity.this.teacherUserBean.getPhone().length()-4,PersonalInfoActivity.this.teacherUserBean.getPhone().length()));
                ic_phone_location.setVisibility(View.GONE);
            }else{
                tv_phone_tip.setText("未绑定");
                ic_phone_location.setVisibility(View.VISIBLE);
            }
        }else{
            setPhoneViewsVisibility(View.GONE);
        }

    }

    /**
     * 头像上传
     */
    public void uploadAvatar(String filePath) {
        // The file is sent as a multipart part named "avatar" under its own file name, together
        // with a second form body.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
        RequestBody path = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        ApiRepository.getInstance().addStuHeadPic(path,body)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<UploadResult>() {
                    @Override
                    public void _onNext(UploadResult data) {
                        // On success the avatar reloads and url is updated, so the next
                        // DialogUpImg gets the new image.
                        ToastUtil.show("上传成功");
                        GlideManager.loadCircleImg(AppConstant.RESOURCE_URL + data.getUrl(), ivAvatar, R.mipmap.default_head);
                        url = AppConstant.RESOURCE_URL + data.getUrl();
                    }
                });
    }
    
    /**
     * 解绑微信账号
     */
    @Override
    public void onCancelBind() {
        unbindWx(true);
    }


    /**
     * 解绑手机号
     */
    @Override
    public void onCancelBindPhone() {
        // On success a toast is shown and onBindSuccess reloads the profile, so the phone row is
        // refreshed.
        ApiRepository.getInstance().unbindPhone()
                .compose(PersonalInfoActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String data) {
                        ToastUtil.show("解绑成功");
                        onBindSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(true).setDividerHeight(1);
    }

    @OnClick({R.id.iv_avatar, R.id.tv_head_pic, R.id.tv_logout_account, R.id.tv_phone_titel,
            R.id.ic_pwd_location, R.id.tv_pwd, R.id.tv_wechat_titel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_head_pic:
                // The dialog gets the current url. Its permission callback chooses the message by
                // the first requested permission: camera shows open_camera_desc with 4, anything
                // else shows open_rw_desc with 5.
                DialogUpImg dialogUpImg = DialogUpImg.newInstance(url, this);
                dialogUpImg.setOnPermissionListener(new DialogUpImg.PermissionListener() {
                    @Override
                    public void requestPermissions(String[] permissions) {

                        if (permissions[0].equals(Manifest.permission.CAMERA)) {
                            AppUtil.showPermissionDialog(PersonalInfoActivity.this, false, false, PersonalInfoActivity.this.getResources().getString(R.string.open_camera_desc), 4);
                        } else {
                            AppUtil.showPermissionDialog(PersonalInfoActivity.this, false, false, PersonalInfoActivity.this.getResources().getString(R.string.open_rw_desc), 5);
                        }
                    }
                });
                dialogUpImg.show(getSupportFragmentManager(), "dialogUpImg");
                break;
            case R.id.ic_pwd_location:
            case R.id.tv_pwd:
                FastUtil.startActivity(mContext, EditPwdActivity.class);
                break;
            case R.id.tv_logout_account:
                FastUtil.startActivity(mContext, LogoutAccountActivity.class);
                break;
            case R.id.tv_phone_titel:
                // Nothing happens until teacherUserBean exists. A bound phone opens
                // DialogCancelBind with this activity as phone listener, which leads to
                // onCancelBindPhone. Otherwise PhoneNumCertifyActivity opens with userBean as JSON
                // under "user".
                if(null != teacherUserBean){
                    setPhoneViewsVisibility(View.VISIBLE);
                    if( "1".equals(PersonalInfoActivity.this.teacherUserBean.getBindType()) && !TextUtils.isEmpty(PersonalInfoActivity.this.teacherUserBean.getPhone()) ){
                        DialogCancelBind dialogCancelBind = DialogCancelBind.newInstance();
                        dialogCancelBind.setBindPhoneListener(this);
                        dialogCancelBind.show(mContext.getFragmentManager(), "dialogCancelBind");
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("user",GsonUtils.toJsonObject(userBean));
                        FastUtil.startActivity(mContext, PhoneNumCertifyActivity.class,bundle);
                    }
                }
                break;
            case R.id.tv_wechat_titel:
                // user info may not have been loaded yet
                if(null != userBean && null != userBean.getWxInfo()){
                    // An unbound account starts the Wx login. A bound one opens DialogCancelBind
                    // with this activity as bind listener, which leads to onCancelBind.
                    if(!userBean.getWxInfo().isBound()){
                        WechatLoginManager.getInstance().login(mContext);
                    }else{
                        DialogCancelBind dialogCancelBind = DialogCancelBind.newInstance();
                        dialogCancelBind.setBindListener(this);
                        dialogCancelBind.show(mContext.getFragmentManager(), "dialogCancelBind");
                    }
                }
                break;
            default:
                break;
        }
    }

    public void startAvatarClip(Uri uri) {
        // A null Uri ends here, so no clip screen is opened.
        if (uri == null) {
            return;
        }
        ClipImageActivity.start(this, uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri;
        switch (requestCode) {
            // 头像选择
            case 2:
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    // The picked image's Uri goes on to clipping; its result returns under code
                    // 50.
                    startAvatarClip(uri);
                }
                break;
            // 头像裁剪
            case 50:
                if (resultCode == RESULT_OK) {
                    Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        // The clipped image's Uri is turned into a file path by UriUtils, then
                        // uploaded.
                        uploadAvatar(UriUtils.getPath(getApplicationContext(), selectedUri));
                    }
                }
                break;
            // 拍照头像裁剪
            case 100:
                // Reads head.jpg from the app's external files directory, where this case expects
                // the camera photo, and sends it to clipping.
                File file = new File(getExternalFilesDir(null), "head.jpg");
                if (resultCode == RESULT_OK) {
                    startAvatarClip(Uri.fromFile(file));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and reloads the profile, the same as a successful bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        onBindSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast appears only when handle reports true for the granted results.
        if (requestPermissionsResult.handle(this, permissions, grantResults)) {
            ToastUtil.show("授权成功");
        }
    }

    /**
     * Static setters let the nested observers in loadUserInfo write the activity's fields.
     */
    public static void setTeacherUserBean(PersonalInfoActivity activity, UserInfo teacherUserBean ){
        activity.teacherUserBean = teacherUserBean;
    }

    public static void setUserBean(PersonalInfoActivity activity,UserShowResponse userBean){
        activity.userBean = userBean;
    }

    public static void applyUserBean(PersonalInfoActivity activity,UserShowResponse userBean){
        activity.bindUserInfo(userBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made in EditPwdActivity, PhoneNumCertifyActivity
        // or the Wx flow once the user returns.
        loadUserInfo();
    }

    @Override
    public void onBindSuccess() {
        loadUserInfo();
    }

    @Override
    public void checkWxDetail(WxAccessInfo accessInfo, WxUserInfo wxUserInfo) {
        // Passes the Wx open id, access and refresh tokens and nickname to
        // bindWxWithDefaultAccount with false.
        bindWxWithDefaultAccount(accessInfo.getOpenId(), accessInfo.getAccessToken(), accessInfo.getRefreshToken(), wxUserInfo.getNickname(), false);
    }
}
