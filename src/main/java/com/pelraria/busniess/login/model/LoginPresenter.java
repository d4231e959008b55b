/*
 * Drives the phone flows of the login and binding pages. requestVerifyCode asks for an SMS code,
 * login signs in with it and posts LOGIN_PHONE, and loginWithCode binds a phone to the account
 * whose stored token it sends. Every answer checks view first, so after destroy clears it late
 * replies reach no page, while AccountRequests still saves the account.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.net.ApiClient;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.callback.LoginCallback;

import org.json.JSONObject;

/**
 * Phone login and phone binding against the app's account server; answers through the view.
 */
public class LoginPresenter {

    private final Context context;
    /**
     * Not final because destroy sets it to null, and each callback checks for that.
     */
    private LoginContract.LoginView view;

    public LoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Asks the server to send a code to phone; type is "login" or "bind".
     */
    public void requestVerifyCode(String phone, String type) {
        ApiClient.post("/api/sms/send", AccountRequests.body("phone", phone, "type", type), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (view != null) {
                    // optString gives "" when the reply has no extra.
                    view.onVerifyCodeSent(data.optString("extra"));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view == null) {
                    return;
                }
                // The failure goes where the page expects it: a login page reads onLoginResult, a
                // bind page reads onFailed.
                if ("login".equals(type)) {
                    view.onLoginResult(code, msg);
                } else {
                    view.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Signs in with phone and code. captchaRid is the passed captcha's id, source "1" confirms a
     * login the server asked to confirm.
     */
    public void login(String phone, String code, String captchaRid, String source) {
        // A null captchaRid is sent as an empty rid, so the key is always present; the deviceId is
        // read from SmAntiFraud on each login.
        JSONObject body = AccountRequests.body("phone", phone, "code", code, "rid", captchaRid == null ? "" : captchaRid,
                "source", source, "deviceId", SmAntiFraud.getDeviceId());
        // Type 1 makes AccountRequests answer with the phone login info of the saved account.
        AccountRequests.send(context, "/api/login", body, 1, new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (view != null) {
                    view.onLoginSuccess(null);
                }
                // Posted even when the view is gone, so other observers still learn of the login.
                AppObservable.getInstance().post(new AppEvent(AppEvent.LOGIN_PHONE));
            }

            @Override
            public void onFailure(int loginType, int reason, String msg) {
                if (view != null) {
                    // The int reason goes back to text, so a server code that is not a number
                    // arrives as "-1".
                    view.onLoginResult(String.valueOf(reason), msg);
                }
            }
        });
    }

    /**
     * Binds phone, checked by code, to the signed-in account (type 1, the phone login).
     */
    public void loginWithCode(String phone, String code, int type) {
        // The stored token ties the phone to the signed-in account, and type picks which login
        // info the callback receives.
        JSONObject body = AccountRequests.body("token", AccountRequests.token(context), "phone", phone, "code", code);
        AccountRequests.send(context, "/api/bind/phone", body, type, new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (view != null) {
                    view.onBindSuccess("");
                }
            }

            @Override
            public void onFailure(int loginType, int reason, String msg) {
                if (view != null) {
                    view.onFailed(String.valueOf(reason), msg);
                }
            }
        });
    }

    /**
     * Call this when the page goes away; it drops the page reference but not the requests in
     * flight.
     */
    public void destroy() {
        view = null;
    }
}
