/*
 * Creates an OpenSDK API object for the fixed app id and registers the app with WeChat on each
 * getInstance call.
 */
package com.pelraria.business.utils.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's handle on WeChat, through the WeChat OpenSDK.
 */
public class WechatHelper {

    public static final String APP_ID = "wx5f3c2b1a0d9e8c71";

    private final IWXAPI api;

    private WechatHelper(Context context) {
        // The application context keeps the API object from holding on to an activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WechatHelper getInstance(Context context) {
        return new WechatHelper(context);
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isWechatInstalled() {
        return api.isWXAppInstalled();
    }
}
