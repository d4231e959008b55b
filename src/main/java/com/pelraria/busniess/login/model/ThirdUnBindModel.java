/*
 * Posts the stored token and the WeChat openid, without a nickname, to the unbind endpoint through
 * AccountRequests. AccountRequests saves the returned account and passes its type 2 login info, or
 * the failure, to the callback.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.callback.LoginCallback;

/**
 * Unbinds the WeChat account from the signed-in account on the server, which answers with the
 * account as it is now.
 */
public class ThirdUnBindModel {

    private final Context context;

    public ThirdUnBindModel(Context context) {
        this.context = context;
    }

    public void unbind(LoginInfo wechat, LoginCallback callback) {
        AccountRequests.send(context, "/api/unbind/wechat",
                AccountRequests.body("token", AccountRequests.token(context), "openid", wechat.getAccount()), 2, callback);
    }
}
