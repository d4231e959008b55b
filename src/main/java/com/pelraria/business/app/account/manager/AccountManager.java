/*
 * Stores each login type's LoginInfo as JSON text under its own key in private SharedPreferences,
 * and answers login state and token from what is stored. Every read goes to the preferences, so a
 * fresh instance per call still sees saveAccount's writes at once. saveAccount rewrites both types
 * in one commit and removes any type the server gave no value for.
 */
package com.pelraria.business.app.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.app.account.bean.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account: its login infos by login type (1 phone, 2 WeChat), kept across starts.
 */
public class AccountManager {

    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** Each instance reads the same stored account, so none is kept across app starts in memory. */
    public static AccountManager getInstance(Context context) {
        return new AccountManager(context);
    }

    public LoginInfo getLoginInfo(int type) {
        // A missing key means that type is not logged in.
        String json = prefs.getString(key(type), null);
        if (json == null) {
            return null;
        }
        try {
            return LoginInfo.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isLoggedIn() {
        return getLoginInfo(1) != null || getLoginInfo(2) != null;
    }

    /** The token of the signed-in account, or null. */
    public String getToken() {
        // The phone login wins when both exist. One saved account writes the same token into both.
        LoginInfo info = getLoginInfo(1);
        if (info == null) {
            info = getLoginInfo(2);
        }
        return info == null ? null : info.getToken();
    }

    /**
     * Keeps the account the server answered with ({uid, token, phone, openid, nickname}): a login
     * info for its phone (type 1) and one for its WeChat (type 2), each only where it has one.
     */
    public void saveAccount(JSONObject account) {
        SharedPreferences.Editor editor = prefs.edit();
        String[] keys = {"phone", "openid"};
        for (int type = 1; type <= 2; type++) {
            String value = account.optString(keys[type - 1]);
            // An empty or absent value removes any earlier login of that type, so an old one can't
            // linger.
            if (value.isEmpty()) {
                editor.remove(key(type));
                continue;
            }
            LoginInfo info = new LoginInfo(type, account.optString("uid"), account.optString("token"), value,
                    account.optString("nickname"));
            try {
                editor.putString(key(type), info.toJson().toString());
            } catch (JSONException e) {
                editor.remove(key(type));
            }
        }
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    private static String key(int type) {
        // The keys are "login_info_1" and "login_info_2".
        return "login_info_" + type;
    }
}
