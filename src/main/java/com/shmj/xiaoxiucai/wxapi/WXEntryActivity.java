/*
 * Receives the intents WeChat sends back and lets the WeChat API parse them and call onReq or
 * onResp here, then closes at once. Every response, whatever its kind, is forwarded to the login
 * manager's onAuthResp.
 */
package com.shmj.xiaoxiucai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelraria.business.utils.wechat.WechatHelper;
import com.pelraria.busniess.login.wechat.WechatLoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat answers the app's requests; the answer goes on to WechatLoginManager.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when an existing instance is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WechatHelper.getInstance(this).getApi().handleIntent(intent, this);
        // Closes right after handing off, since this screen shows nothing of its own.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatLoginManager.getInstance().onAuthResp(resp);
    }
}
