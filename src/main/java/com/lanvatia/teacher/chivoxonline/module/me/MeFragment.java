/*
 * The personal centre, third tab of the main screen: the signed-in teacher's avatar, name and
 * school (from userShow), dots for unread notices and service messages, and the entries to the
 * profile, scanning, notices, class news, permissions, eye shield, help, customer service, about
 * (with the server's version record), the version check and logging out. A collapsed header bar
 * shows once the page is scrolled past the top.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.dialog.EyeShieldDialog;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogExitLogin;
import com.lanvatia.teacher.chivoxonline.module.me.permission.PermissionSetActivity;
import com.lanvatia.teacher.chivoxonline.module.notices.NoticesActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.widget.OverScrollView;
import com.lanvatia.teacher.kami.R;
import com.sobot.chat.ZCSobotApi;
import com.trello.rxlifecycle3.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.MainThreadEvent;
import unnamed.PasswordChangedEvent;
import unnamed.ScanPicEvent;
import unnamed.SobotInfoUtil;
import unnamed.UserInfo;
import unnamed.UserShowResponse;

/**
 * Holds the personal-centre views that the rest of this class reads and writes. The fields ending
 * in "Collect" belong to the collapsed header bar, and the others belong to the full header.
 */
public class MeFragment extends BasisFragment {
    TextView tvVersion;
    TextView tvGoUpdata;
    ImageView avatarView;
    OverScrollView sv;
    ImageView viewCollect;
    ImageView ivAvatarCollect;
    ImageView ivScanPicCollect;
    TextView tvUserNameCollect;
    TextView tvUserName;
    TextView tvSchool;
    View hasMsgGroupView;
    View hasServiceMsgGroupView;
    ImageView ivArrowRightWhiteCollect;
    ToggleButton toggleNet;

    /**
     * Unread notice count from the last teacherUser answer. It stays 0 until that answer arrives,
     * and is passed on to the notices screen.
     */
    private int unReadCount;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvVersion.setText(getString(R.string.current_version_no, AppUtil.getAppVersionName(mContext)));
        // The switch starts from the stored "only_wifi" flag, which defaults to false. Every
        // change is written back at once, so no separate save step is needed.
        toggleNet.setChecked((Boolean) SPUtil.get("only_wifi", false));
        toggleNet.setOnCheckedChangeListener((button, checked) -> SPUtil.put("only_wifi", checked));
        // The collapsed bar is the parent of viewCollect. It appears once the scroll offset y
        // passes 56dp in pixels; at a density of 3 that is 168 px, so y = 169 shows it and y = 168
        // hides it. INVISIBLE keeps its space in the layout.
        sv.setOnScrollAlphaListener((view, x, y, oldX, oldY) ->
                ((View) viewCollect.getParent()).setVisibility(y > SizeUtil.dp2px(56) ? View.VISIBLE : View.INVISIBLE));
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // Reloads every time the tab becomes visible, so the dots, name and avatar reflect changes
        // made on other screens.
        if (isVisibleToUser) loadUser();
    }

    /** The cached teacher info changed (profile edited): show it again. */
    @Subscribe
    public void onEventMainThread(MainThreadEvent event) {
        // Skipped until the content view exists, because loadUser writes to the bound views.
        if (mContentView != null) loadUser();
    }

    /** The password changed, which ends the session: sign out to the sign-in screen. */
    @Subscribe
    public void onEventMainThread(PasswordChangedEvent event) {
        AppUtil.logout(mContext);
    }

    public void loadUser() {
        // The service dot comes straight from the customer-service SDK's local unread count for
        // the partner id, so it is set before either request returns.
        hasServiceMsgGroupView.setVisibility(ZCSobotApi.getUnReadMessage(mContext, SobotInfoUtil.getPartnerId()) > 0 ? View.VISIBLE : View.GONE);
        // The two requests run independently and may finish in either order. Each touches only its
        // own views. Binding until DESTROY drops answers that arrive after the fragment is gone.
        ApiRepository.getInstance().teacherUser().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<UserInfo>() {
                    @Override
                    public void _onNext(UserInfo user) {
                        // Kept in a field so that a later tap on the notices entry can pass the
                        // same count along.
                        unReadCount = user.getUnReadCount();
                        hasMsgGroupView.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
                    }
                });
        ApiRepository.getInstance().userShow().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<UserShowResponse>() {
                    @Override
                    public void _onNext(UserShowResponse user) {
                        tvUserName.setText(user.getRealName());
                        tvUserNameCollect.setText(user.getRealName());
                        tvSchool.setText(user.getSchoolInfo().getSchool());
                        // The head image path is prefixed with RESOURCE_URL. The same picture goes
                        // to both the full header and the collapsed bar, with default_head as the
                        // default picture.
                        GlideManager.loadCircleImg(AppConstant.RESOURCE_URL + user.getHeadImg(), avatarView, R.mipmap.default_head);
                        GlideManager.loadCircleImg(AppConstant.RESOURCE_URL + user.getHeadImg(), ivAvatarCollect, R.mipmap.default_head);
                    }
                });
    }

    /** Fetches the version record; it opens the about page with it, or shows the upgrade dialog. */
    private void withVersion(boolean about) {
        ApiRepository.getInstance().getVersion().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<String>() {
                    @Override
                    public void _onNext(String version) {
                        // The about page needs the version record, so it opens only after the
                        // answer arrives.
                        if (about) {
                            JSONObject data = new JSONObject();
                            try {
                                // If the body is not JSON or has no "data" object, the empty
                                // object stays. optString then gives "" for both extras, and the
                                // about page still opens.
                                data = new JSONObject(version).getJSONObject("data");
                            } catch (Exception ignored) {
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("version", data.optString("android_version_new"));
                            bundle.putString("androidUrl", data.optString("android_url"));
                            FastUtil.startActivity(mContext, AboutActivity.class, bundle);
                        } else if (!AppUtil.showUpgradeDialogIfNeeded(version, mContext, false, null)) {
                            ToastUtil.show("已是最新版本");
                        }
                    }
                });
    }

    public void onViewClicked(View view) {
        // Each entry has one id in the full header and a twin in the collapsed bar; both ids share
        // one case so they behave alike.
        switch (view.getId()) {
            case R.id.tv_version:
            case R.id.tv_go_updata:
                withVersion(false);
                break;
            case R.id.tv_about_me:
                withVersion(true);
                break;
            case R.id.iv_avatar_container:
            case R.id.view_collect:
                FastUtil.startActivity(mContext, PersonalInfoActivity.class);
                break;
            case R.id.iv_scan_pic:
            case R.id.iv_scan_pic_collect:
                EventBus.getDefault().post(new ScanPicEvent());
                break;
            case R.id.tv_msg:
                Bundle bundle = new Bundle();
                // Passes the count from the last load, which is 0 if teacherUser has not answered
                // yet.
                bundle.putInt("un_read_count", unReadCount);
                FastUtil.startActivity(mContext, NoticesActivity.class, bundle);
                break;
            case R.id.tv_classmate:
                Bundle classes = new Bundle();
                classes.putString("className", "全部班级");
                FastUtil.startActivity(mContext, MyClassmatesActivity.class, classes);
                break;
            case R.id.tv_permission:
                FastUtil.startActivity(mContext, PermissionSetActivity.class);
                break;
            case R.id.tv_eyeshield:
                // Flips the stored eye-shield flag first. The shared dialog is then shown or
                // dismissed to match the new value, and it is obtained with the application
                // context.
                boolean on = !(Boolean) SPUtil.get("eye_shield", false);
                SPUtil.put("eye_shield", on);
                EyeShieldDialog eye = EyeShieldDialog.getInstance(mContext.getApplicationContext());
                if (on) eye.show();
                else eye.dismiss();
                break;
            case R.id.tv_help:
                WebViewActivity.start(mContext, AppConstant.WEB_URL_FRONT_ZY + "/static/app/help/index.html");
                break;
            case R.id.tv_service_online:
                FastUtil.startActivity(mContext, CustomerServiceActivity.class);
                break;
            case R.id.tv_exit_login:
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment.
                DialogExitLogin.newInstance().show(getChildFragmentManager(), "dialogExitLogin");
                break;
            default:
                break;
        }
    }
}
