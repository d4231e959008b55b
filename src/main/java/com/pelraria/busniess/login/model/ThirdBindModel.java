/*
 * Posts the stored token with a WeChat account's openid and nickname to the bind endpoint.
 * AccountRequests saves the returned account and passes its type 2 login info, or the failure, to
 * the caller's callback.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.callback.LoginCallback;

/**
 * Binds a WeChat account to the signed-in account on the server.
 */
public class ThirdBindModel {

    private final Context context;

    public ThirdBindModel(Context context) {
        this.context = context;
    }

    public void bind(LoginInfo wechat, LoginCallback callback) {
        AccountRequests.send(context, "/api/bind/wechat",
                AccountRequests.body("token", AccountRequests.token(context), "openid", wechat.getAccount(),
                        "nickname", wechat.getNickname()), 2, callback);
    }
}
