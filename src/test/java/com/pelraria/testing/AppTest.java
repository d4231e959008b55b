/*
 * Static helpers that the Robolectric tests call to advance time, read logs and toasts, switch the
 * network, and play WeChat's side of a login. await and runFrames both idle the main looper in
 * 16ms steps, which is the only way frames happen in tests that pause the Choreographer.
 * installWechat and answerWechatAuth are meant to be used in that order. The first registers a
 * WeChat package carrying a signature the SDK accepts. The second replies to the request the app
 * started by launching WXEntryActivity with a response intent.
 */
package com.pelraria.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.shmj.xiaoxiucai.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the tests share: waiting for the server's answers, the network switch, and WeChat's part
 * on the device (installed with its signature, answering at WXEntryActivity).
 */
public final class AppTest {

    private static final String WECHAT = "com.tencent.mm";

    private AppTest() {
    }

    /**
     * Runs the main looper, a frame at a time (the tests pause the Choreographer, as the login
     * screen animates for ever), until done holds, for five seconds at most.
     */
    public static void await(BooleanSupplier done) {
        // The deadline uses the wall clock rather than looper time, so work on other threads gets
        // five real seconds to finish.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each round advances the looper clock by 16ms before checking done, so even a
            // condition that already holds costs one frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The failure message includes the latest toast text.
                fail("timed out; last toast: " + toast());
            }
            try {
                // A short real sleep between rounds gives background threads time to post their
                // results to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for millis, a frame at a time (frames are paused between calls). */
    public static void runFrames(long millis) {
        // Runs whole frames only: 100ms gives 7 idles (t = 0 to 96), and 1000ms gives 63 idles,
        // which is 1008ms of looper time.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The messages logged under tag. */
    public static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        // Only the message text is kept. Level, tag and any throwable are dropped, and the order
        // of logging is preserved.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // true installs a connected Wi-Fi NetworkInfo as the active network. false sets the active
        // network to null, so connectivity checks see no network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Installs WeChat, signed as the WeChat SDK expects it to be. */
    public static void installWechat() throws Exception {
        // The SDK's class file is read as ISO-8859-1 so that each byte maps to exactly one char
        // and the regex can search the raw bytes as text. The first hex run the pattern matches
        // becomes the installed package's signature.
        String sdkClass = "/com/tencent/mm/opensdk/openapi/WXApiImplComm.class";
        try (InputStream in = AppTest.class.getResourceAsStream(sdkClass)) {
            Matcher m = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            m.find();
            PackageInfo info = new PackageInfo();
            info.packageName = WECHAT;
            info.signatures = new Signature[]{new Signature(m.group())};
            shadowOf(context().getPackageManager()).installPackage(info);
        }
    }

    /** Plays WeChat: answers the auth request the app sent with code, or with null as cancelled. */
    public static void answerWechatAuth(String code) {
        // Takes the next activity that the application started, which is expected to be the auth
        // request. Its state is copied into the reply so the app can match the answer to its
        // request.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A null code means the user cancelled, giving ERR_USER_CANCEL with a null code. Any other
        // code gives ERR_OK carrying that code.
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = new SendAuth.Req(request.getExtras()).state;
        // Launches WXEntryActivity with the reply as its intent. setup takes it through create,
        // start and resume, as if WeChat had opened it.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(resp)).setup();
    }

    /** What WeChat sends WXEntryActivity to answer a request. */
    private static Intent wechatAnswer(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's own fields into the extras. The _mmessage extras carry
        // content, version and WECHAT, and the checksum extra is set to the value returned for
        // those same three.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int version = 0x2A000000;
        return new Intent(context(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, WECHAT))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    public static Context context() {
        // The Application that Robolectric created for the current test.
        return RuntimeEnvironment.getApplication();
    }
}
