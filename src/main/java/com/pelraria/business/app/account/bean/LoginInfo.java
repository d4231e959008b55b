/*
 * A value holder for one login, with a JSON form that AccountManager stores and reads back.
 */
package com.pelraria.business.app.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One way the signed-in account logs in: type 1 a phone, type 2 WeChat.
 */
public class LoginInfo {

    private int type;
    private String uid;
    private String token;
    /** The phone number (type 1) or the WeChat openid (type 2). */
    private String account;
    private String nickname;

    public LoginInfo(int type, String uid, String token, String account, String nickname) {
        this.type = type;
        this.uid = uid;
        this.token = token;
        this.account = account;
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A null uid, token, account or nickname leaves its key out, because put with null removes the
     * mapping.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type).put("uid", uid).put("token", token)
                .put("account", account).put("nickname", nickname);
    }

    public static LoginInfo fromJson(JSONObject o) {
        // The opt getters give defaults for missing keys: type 0 and empty strings. A null field
        // that was stored therefore reads back as "".
        return new LoginInfo(o.optInt("type"), o.optString("uid"), o.optString("token"),
                o.optString("account"), o.optString("nickname"));
    }
}
