/*
 * Drives the account binding screen against an AccountServer started on port 8930 before each test
 * and stopped after. Each test first saves an account built from the server's answers without
 * going through the UI. It then opens BindActivity and checks each row's status text and colour,
 * its dialogs and toasts, and the login info left in AccountManager. Phone rows are m_ and hi,
 * WeChat rows are ma and hj. Login info slot 1 holds the phone account and slot 2 the WeChat one.
 */
package com.pelraria.busniess.fkccy.activity;

import static com.pelraria.testing.AppTest.await;
import static com.pelraria.testing.AppTest.context;
import static com.pelraria.testing.AppTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.testing.AppTest;
import com.shmj.xiaoxiucai.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    private static final String PHONE = "13900139000";

    private final AccountServer server = new AccountServer();

    @Before
    public void setUp() throws Exception {
        server.start(8930);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openingShowsEachBindingAndBackCloses() throws Exception {
        signIn(phoneAccount());
        BindActivity activity = Robolectric.setupActivity(BindActivity.class);
        assertEquals(context().getString(R.string.ir), ((TextView) activity.findViewById(R.id.title_bar_title)).getText());
        assertStatus(activity, R.id.m_, true);
        assertStatus(activity, R.id.ma, false);
        // A bound phone row stops taking clicks.
        assertFalse(activity.findViewById(R.id.hi).isClickable());
        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindPhoneCountsDownThenBindsOnTheRightCode() throws Exception {
        signIn(wechatAccount());
        BindActivity activity = Robolectric.setupActivity(BindActivity.class);
        activity.findViewById(R.id.hi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("绑定", ((TextView) dialog.findViewById(R.id.verify_submit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.verify_phone)).setText(PHONE);
        dialog.findViewById(R.id.verify_send).performClick();
        // In binding mode VerifyDialog leaves the countdown to its caller, so the button turns off
        // only once BindActivity starts the countdown.
        await(() -> !dialog.findViewById(R.id.verify_send).isEnabled());

        // Picks a code sure to differ from the one sent: "000000", unless that was the real code,
        // in which case "111111".
        submit(dialog, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        await(() -> "验证码错误".equals(toast()));
        // A wrong code keeps the dialog open and the row unbound, so the user can retry.
        assertTrue(dialog.isShowing());
        assertStatus(activity, R.id.m_, false);

        submit(dialog, server.lastCode(PHONE));
        await(() -> context().getString(R.string.c6).equals(toast()));
        assertFalse(dialog.isShowing());
        assertStatus(activity, R.id.m_, true);
        assertFalse(activity.findViewById(R.id.hi).isClickable());
        // After binding, slot 1 holds the bound number even though the account began as WeChat
        // only.
        assertEquals(PHONE, AccountManager.getInstance(context()).getLoginInfo(1).getAccount());
    }

    @Test
    public void bindWechatThroughWechatLogin() throws Exception {
        signIn(phoneAccount());
        BindActivity activity = Robolectric.setupActivity(BindActivity.class);
        activity.findViewById(R.id.hj).performClick();
        // Without WeChat installed the row only toasts fy. After installWechat, the same click
        // starts the auth flow.
        assertEquals(context().getString(R.string.fy), toast());

        AppTest.installWechat();
        activity.findViewById(R.id.hj).performClick();
        // Answers the auth request with this code. The screen must then bind, toast c6 and drop
        // its loading state.
        AppTest.answerWechatAuth("auth-code-2");
        await(() -> context().getString(R.string.c6).equals(toast()));
        assertStatus(activity, R.id.ma, true);
        assertNotNull(AccountManager.getInstance(context()).getLoginInfo(2));
        assertFalse(activity.isLoading());
    }

    @Test
    public void unbindWechatOnConfirmOnly() throws Exception {
        JSONObject account = phoneAccount();
        // Gets an account with both bindings by asking the server to bind WeChat to the phone
        // account's token, then saves the answer's data.
        signIn(server.answer("/api/bind/wechat", new JSONObject().put("token", account.getString("token"))
                .put("openid", "o-test")).getJSONObject("data"));
        BindActivity activity = Robolectric.setupActivity(BindActivity.class);
        activity.findViewById(R.id.hj).performClick();
        // Cancel in the confirm dialog must change nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_cancel).performClick();
        assertStatus(activity, R.id.ma, true);

        activity.findViewById(R.id.hj).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("解绑", ((TextView) dialog.findViewById(R.id.common_dialog_confirm)).getText());
        dialog.findViewById(R.id.common_dialog_confirm).performClick();
        // The expected toast joins the literal prefix with the string ke.
        await(() -> ("微信" + context().getString(R.string.ke)).equals(toast()));
        assertStatus(activity, R.id.ma, false);
        assertNull(AccountManager.getInstance(context()).getLoginInfo(2));
    }

    @Test
    public void wechatOnlyBindingIgnoresTheWechatRow() throws Exception {
        signIn(wechatAccount());
        BindActivity activity = Robolectric.setupActivity(BindActivity.class);
        // Remembers the latest dialog before the click, so the test can prove that no new one
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.hj).performClick();
        // With WeChat as the only binding, unbinding is not offered: no dialog and no toast.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(toast());
    }

    private JSONObject phoneAccount() throws Exception {
        // Asks the server for a code first so that lastCode has one to log in with. The deviceId
        // is fixed.
        server.answer("/api/sms/send", new JSONObject().put("phone", "13700137000"));
        return server.answer("/api/login", new JSONObject().put("phone", "13700137000")
                .put("code", server.lastCode("13700137000")).put("deviceId", "d")).getJSONObject("data");
    }

    private JSONObject wechatAccount() throws Exception {
        return server.answer("/api/login/wechat", new JSONObject().put("openid", "o-only")).getJSONObject("data");
    }

    private static void signIn(JSONObject account) {
        AccountManager.getInstance(context()).saveAccount(account);
    }

    private static void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.verify_code)).setText(code);
        dialog.findViewById(R.id.verify_submit).performClick();
    }

    private static void assertStatus(BindActivity activity, int id, boolean bound) {
        TextView status = activity.findViewById(id);
        // Bound rows show j1 in #FFBFB6B2, and unbound rows show j0 in #FFE65D54.
        assertEquals(context().getString(bound ? R.string.j1 : R.string.j0), status.getText());
        assertEquals(Color.parseColor(bound ? "#FFBFB6B2" : "#FFE65D54"), status.getCurrentTextColor());
    }
}
