/*
 * Keeps one pending WeChat login at a time in a process-wide instance. login stores the callback
 * and a fresh state, then sends the auth request. Later, onAuthResp checks WeChat's reply against
 * that state and posts the code to the server. finish hands the result to the stored callback once
 * and clears it, so a second login replaces an earlier callback that has not been answered, and
 * that callback never hears back.
 */
package com.pelraria.busniess.login.wechat;

import com.pelraria.business.App;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.net.ApiClient;
import com.pelraria.business.utils.wechat.WechatHelper;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat login: asks WeChat for an auth code, which answers at WXEntryActivity; the app's server
 * turns the code into the WeChat account (its openid and nickname), which goes to the callback.
 */
public class WechatLoginManager {

    private static final WechatLoginManager INSTANCE = new WechatLoginManager();

    private LoginCallback pending;
    private String state;

    public static WechatLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(LoginCallback callback) {
        pending = callback;
        // Each request gets a new state, so a reply carrying an older one fails in onAuthResp.
        state = String.valueOf(System.nanoTime());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        // When the request cannot be sent, the callback fails at once with ERR_SENT_FAILED and an
        // empty message.
        if (!WechatHelper.getInstance(App.getContext()).getApi().sendReq(req)) {
            finish(null, BaseResp.ErrCode.ERR_SENT_FAILED, "");
        }
    }

    /**
     * WeChat's answer to the auth request, handed on by WXEntryActivity.
     */
    public void onAuthResp(BaseResp resp) {
        if (pending == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        // A cancelled or denied auth fails with WeChat's own error code. A reply to some other
        // request, with ERR_OK but a different state, fails with reason 0.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !state.equals(auth.state)) {
            finish(null, resp.errCode, "");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("code", auth.code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ApiClient.post("/api/wechat/auth", body, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Type 2 marks WeChat; optString turns a missing openid or nickname into an empty
                // string.
                finish(new LoginInfo(2, "", "", data.optString("openid"), data.optString("nickname")), 0, null);
            }

            @Override
            public void onFailure(String code, String msg) {
                finish(null, -1, msg);
            }
        });
    }

    private void finish(LoginInfo info, int reason, String msg) {
        // The callback is taken and cleared before it runs, so a new login started from inside it
        // keeps its own pending callback.
        LoginCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        if (info != null) {
            callback.onSuccess(info);
        } else {
            callback.onFailure(2, reason, msg);
        }
    }
}
