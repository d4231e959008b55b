/*
 * Reports the outcome of an account request: the LoginInfo on success, or the login type, a
 * numeric reason and a message on failure.
 */
package com.pelraria.busniess.login.callback;

import com.pelraria.business.app.account.bean.LoginInfo;

public interface LoginCallback {
    void onSuccess(LoginInfo loginInfo);

    /**
     * @param loginType 1 phone, 2 WeChat
     * @param reason    the error code
     * @param msg       the message to show, empty when there is none
     */
    void onFailure(int loginType, int reason, String msg);
}
