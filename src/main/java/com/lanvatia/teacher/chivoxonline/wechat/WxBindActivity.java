/*
 * Base activity for WeChat login and binding: a WxAuthEvent carrying a SendAuth code starts a
 * chain of requests (code to access token, token to WeChat user, then a binding check) that ends
 * either in a password login or in opening BindWechatActivity. loginWithPassport sets the
 * Authorization header, loads the teacher user, saves login state and the account list to SPUtil,
 * then clears the activity stack and opens MainActivity. bindWx and unbindWx call the binding
 * endpoints and report through the empty onBindSuccess hook, which subclasses override along with
 * onLoginSuccess. Every request is bound to ActivityEvent.DESTROY, so no callback runs after the
 * activity is destroyed.
 */
package com.lanvatia.teacher.chivoxonline.wechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AccountInfo;
import unnamed.PassportToken;
import unnamed.ShortcutHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;
import unnamed.WxAccessInfo;
import unnamed.WxAuthEvent;
import unnamed.WxBindResponse;
import unnamed.WxDetailResponse;
import unnamed.WxUnBindResponse;
import unnamed.WxUserInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;

/*
 * 微信登录/绑定共同处理类
 */
public class WxBindActivity extends FastTitleHideKeyboardActivity {

    /**
     * Rebuilt on each successful login from the "account_list" preference, keyed by numberId, and
     * written straight back; nothing else reads it.
     */
    private Map<String, Object> accountMap;

    /**
     * 点登录成功回调
     */
    public void onLoginSuccess() {
    }

    /**
     * 解绑/绑定成功回调
     */
    public void onBindSuccess() {
    }

    /**
     * 通过微信登录返回的code，获取微信accessToken
     *
     * @param code 登录成功code
     */
    public void requestWxAccessToken(String code) {
        // Exchanges the login code for a raw JSON string, parses it into WxAccessInfo and hands it
        // to requestWxUser.
        ApiRepository.getInstance()
                .WxAccessToken(code)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String accessInfo) {
                        WxAccessInfo wxAccessInfo = GsonUtils.fromJson(accessInfo, WxAccessInfo.class);
                        requestWxUser(wxAccessInfo);
                    }
                });
    }

    /**
     * 请求微信用户信息，
     * 然后检测该微信是否已绑定账号
     *
     * @param wxAccess 微信信息
     */
    public void requestWxUser(WxAccessInfo wxAccess) {
        // Fetches the profile with the access token and openId, then passes the access info and
        // profile together to checkWxDetail, so the binding screen gets both.
        ApiRepository.getInstance()
                .WxUser(wxAccess.getAccessToken(), wxAccess.getOpenId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String wxUserInfo) {
                        WxUserInfo userInfo = GsonUtils.fromJson(wxUserInfo, WxUserInfo.class);
                        checkWxDetail(wxAccess, userInfo);
                    }
                });
    }

    /**
     * 跳转微信绑定界面
     *
     * @param wxAccess     微信信息
     * @param wxUserInfo 微信用户 信息
     */
    public void jumpToBindWechat(WxAccessInfo wxAccess, WxUserInfo wxUserInfo) {
        // Passes openId, name, avatar url, accessToken and refreshToken as string extras; bindWx
        // takes the same WeChat values.
        Bundle bundle = new Bundle();
        bundle.putString("openId", wxAccess.getOpenId());
        bundle.putString("name", wxUserInfo.getName());
        bundle.putString("url", wxUserInfo.getAvatarUrl());
        bundle.putString("accessToken", wxAccess.getAccessToken());
        bundle.putString("refreshToken", wxAccess.getRefreshToken());
        FastUtil.startActivity(mContext, BindWechatActivity.class, bundle);
    }

    /**
     * 检测是否绑定过账号，已绑定时返回numberId和密码并直接登录，否则跳转绑定界面
     *
     * @param wxAccess     微信信息
     * @param wxUserInfo 微信用户 信息
     */
    public void checkWxDetail(WxAccessInfo wxAccess, WxUserInfo wxUserInfo) {
        // Three outcomes: success and not expired logs in with the stored numberId and password;
        // success but expired shows a toast and opens the binding screen; any other response opens
        // the binding screen.
        ApiRepository.getInstance()
                .wxDetail(wxAccess.getOpenId(), wxAccess.getRefreshToken())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<WxDetailResponse>() {
                    @Override
                    public void _onNext(WxDetailResponse detail) {
                        if (detail.isSuccess()) {
                            // The return keeps an expired binding from also going on to log in.
                            if (detail.isExpired()) {//绑定已过期，重新绑定
                                ToastUtil.show("绑定已过期，请重新绑定");
                                jumpToBindWechat(wxAccess, wxUserInfo);
                                return;
                            }
                            // isMd5 is false here, so the password is not saved to preferences and
                            // the account list stores an empty password.
                            loginWithPassport(detail.getData().getNumberId(), detail.getData().getPassword(), false);
                        } else {
                            jumpToBindWechat(wxAccess, wxUserInfo);
                        }
                    }
                });
    }


    /**
     * 微信绑定完成后直接登录,或者已绑定账号时直接登录
     *
     * @param password 登录密码
     *
     *                 login流程 调用 {@link WxBindActivity#checkWxDetail(WxAccessInfo, WxUserInfo)}
     */
    public void loginWithPassport(String numberId, String password, boolean isMd5) {
        try {
            // Token request with a 12-second timeout; results are observed on the main thread
            // because the callbacks show toasts and start activities.
            ApiRepository.getInstance()
                    .passportToken(numberId, password, null, "1", isMd5)
                    .timeout(12, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PassportToken>() {

                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                        }

                        @Override
                        public void _onNext(PassportToken passportToken) {
                            // The header value is type, a space, then the token, e.g. type
                            // "Bearer" and token "abc" give "Bearer abc". It is added before
                            // teacherUser runs so that request carries it, and is also saved to
                            // preferences.
                            FastRetrofit.getInstance().addHeader("Authorization", passportToken.getType() + " " + passportToken.getAccessToken());
                            SPUtil.put("authorization", passportToken.getType() + " " + passportToken.getAccessToken());
                            // Login finishes only after the teacher profile loads; if the token
                            // succeeds but this request fails, none of the state below is saved.
                            ApiRepository.getInstance()
                                    .teacherUser()
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new FastObserver<UserInfo>() {
                                        @Override
                                        public void _onError(Throwable e) {
                                            super._onError(e);
                                        }

                                        @Override
                                        public void _onNext(UserInfo user) {
                                            // The subclass hook runs before any login state is
                                            // saved.
                                            onLoginSuccess();
                                            ToastUtil.show(getString(R.string.login_success));
                                            SPUtil.put("isLogin", true);
                                            SPUtil.put("account", numberId);
                                            // The password is kept only for isMd5 logins, which
                                            // come from bindWx; other logins store an empty
                                            // string.
                                            SPUtil.put("password", isMd5 ? password : "");
                                            SPUtil.put("user", "user_info", GsonUtils.toJsonObject(user));
                                            // Merges this account into the saved list: the
                                            // existing JSON is parsed, or an empty map is used
                                            // when nothing has been saved yet.
                                            String accountsMapJson = (String) SPUtil.get("account_list", "");
                                            if (!TextUtils.isEmpty(accountsMapJson)) {
                                                accountMap = GsonUtils.parseMap(accountsMapJson);
                                            } else {
                                                accountMap = new HashMap<>();
                                            }
                                            // Removing before putting replaces any earlier entry
                                            // for the same numberId with the fresh user and
                                            // password.
                                            accountMap.remove(numberId);
                                            accountMap.put(numberId, new AccountInfo(isMd5 ? password : "", user));
                                            SPUtil.put("account_list", GsonUtils.toJsonObject(accountMap));

                                            // Launcher shortcuts are only updated on API 25
                                            // (N_MR1) and later, where the shortcut API exists.
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                                                ShortcutHelper.getInstance(mContext).updateShortcuts();
                                            }
                                            // Clears every activity on the stack, opens
                                            // MainActivity and finishes this one, so back does not
                                            // return to the login flow.
                                            FastStackUtil.getInstance().popAll();
                                            FastUtil.startActivity(mContext, MainActivity.class);
                                            finish();
                                        }
                                    });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("登录失败，请重新登录");
        }
    }

    /**
     * 调用 微信绑定接口
     * 如果 isJump==true 则流程继续调用 {@link WxBindActivity#loginWithPassport(String, String, boolean)}
     */
    public void bindWx(String openId, String accessToken, String refreshToken, String name, String username, String password, boolean isJump) {
        // The repository call takes name second, so the argument order differs from this method's
        // own.
        ApiRepository.getInstance()
                .wxBind(openId, name, accessToken, refreshToken, username, password)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<WxBindResponse>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(WxBindResponse wxBindResponse) {
                        // Without isJump the bind only shows a toast and calls onBindSuccess; with
                        // it, the app logs in as username, with isMd5 true so the password is
                        // saved.
                        if (!isJump) {
                            ToastUtil.show("绑定成功");
                            onBindSuccess();
                        } else {
                            loginWithPassport(username, password, true);
                        }
                    }
                });
    }

    /**
     * Binds with an empty username and password; with jumpLogin true the login that follows uses
     * those empty strings.
     */
    public void bindWxWithDefaultAccount(String openId, String accessToken, String refreshToken, String name, boolean jumpLogin) {
        bindWx(openId, accessToken, refreshToken, name, "", "", jumpLogin);
    }


    /**
     * On success, the toast and onBindSuccess run only when isToast is true; otherwise the unbind
     * completes silently.
     */
    public void unbindWx(boolean isToast) {
        ApiRepository.getInstance()
                .wxUnBind()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<WxUnBindResponse>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(WxUnBindResponse object) {
                        if (isToast) {
                            ToastUtil.show("解绑成功");
                            onBindSuccess();
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(WxAuthEvent event) {
        // Only responses of type 1 are handled, and they are cast to SendAuth.Resp; all other
        // types are ignored.
        if (event.getResp().getType() == 1) {
            //登录回调
            SendAuth.Resp response = (SendAuth.Resp) event.getResp();
            String code = response.code;
            requestWxAccessToken(code);
        }
    }

    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }
}
