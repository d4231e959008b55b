/*
 * Shared request plumbing for the login models. send posts a JSON body with ApiClient and answers
 * a LoginCallback. body builds that JSON from key-value pairs, and token reads the stored session
 * token for requests on the signed-in account.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.net.ApiClient;
import com.pelraria.busniess.login.callback.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an account request to the server; the account it answers with is kept by AccountManager
 * and its login info of the given type goes to the callback.
 */
public final class AccountRequests {

    private AccountRequests() {
    }

    public static void send(Context context, String path, JSONObject body, int type, LoginCallback callback) {
        ApiClient.post(path, body, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                AccountManager am = AccountManager.getInstance(context);
                // Saved before the callback runs, so getLoginInfo reads the account this reply
                // just stored.
                am.saveAccount(data);
                callback.onSuccess(am.getLoginInfo(type));
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server's text code becomes an int; a code that is not a number, such as
                // "E12", becomes -1.
                callback.onFailure(type, parseCode(code), msg);
            }
        });
    }

    public static JSONObject body(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            // Pairs are read two at a time: body("phone", p, "code", c) puts two keys. An odd
            // count throws on the last key, and a non-String key fails the cast.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    public static String token(Context context) {
        return AccountManager.getInstance(context).getToken();
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
