/*
 * Runs a WeChat sign-in in two stages. WechatLoginManager first gets the WeChat account, then its
 * openid and nickname are posted to the app's login endpoint through AccountRequests, which stores
 * the returned account. Success reaches the caller's callback and then posts a LOGIN_WECHAT event;
 * a failure at either stage goes straight to the same callback.
 */
package com.pelraria.busniess.login.helper;

import android.app.Activity;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.model.AccountRequests;
import com.pelraria.busniess.login.wechat.WechatLoginManager;

/**
 * Signs in through a third party: type 2 is WeChat.
 */
public class LoginRequester {

    public void login(Activity activity, int type, LoginCallback callback) {
        // Only a BaseActivity gets the loading indicator, and no path in this method hides it
        // again.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
        WechatLoginManager.getInstance().login(new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo wechat) {
                // type is passed on, so the callback gets the stored account's login info of that
                // type.
                AccountRequests.send(activity, "/api/login/wechat",
                        AccountRequests.body("openid", wechat.getAccount(), "nickname", wechat.getNickname()), type,
                        new LoginCallback() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                callback.onSuccess(loginInfo);
                                // The event is posted only after the caller's onSuccess has
                                // returned.
                                AppObservable.getInstance().post(new AppEvent(AppEvent.LOGIN_WECHAT));
                            }

                            @Override
                            public void onFailure(int loginType, int reason, String msg) {
                                callback.onFailure(loginType, reason, msg);
                            }
                        });
            }

            @Override
            public void onFailure(int loginType, int reason, String msg) {
                callback.onFailure(loginType, reason, msg);
            }
        });
    }
}
