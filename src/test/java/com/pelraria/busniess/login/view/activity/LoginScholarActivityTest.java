/*
 * Drives the login screen against an AccountServer on port 8930. It covers phone login through
 * VerifyDialog, the captcha after a failed try, login from another device, and WeChat login
 * through AppTest's WeChat helpers. Ids match AppRes: fs is the close button, at the phone login,
 * au the WeChat login and nk the agreement text.
 */
package com.pelraria.busniess.login.view.activity;

import static com.pelraria.testing.AppTest.await;
import static com.pelraria.testing.AppTest.context;
import static com.pelraria.testing.AppTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.pelraria.business.H5Urls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.H5Activity;
import com.pelraria.testing.AppTest;
import com.shmj.xiaoxiucai.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class LoginScholarActivityTest {

    private static final String PHONE = "13800138000";

    private final AccountServer server = new AccountServer();
    private LoginScholarActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start(8930);
        // Set before setupActivity, so the opening animation only moves when a test idles the
        // looper for some time.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.setupActivity(LoginScholarActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openingAnimatesAndLinksTheAgreements() {
        // One second of looper time moves view ee to a positive x offset.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.findViewById(R.id.ee).getTranslationX() > 0);
        // On a first visit the close button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fs).getVisibility());

        TextView agreement = activity.findViewById(R.id.nk);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // Span 0 opens the user agreement and span 1 the privacy policy, each through H5Activity's
        // EXTRA_URL.
        links[0].onClick(agreement);
        assertEquals(H5Urls.USER_AGREEMENT, shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.EXTRA_URL));
        links[1].onClick(agreement);
        assertEquals(H5Urls.PRIVACY_POLICY, shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.EXTRA_URL));
    }

    @Test
    public void rightCodeSignsInAndNextStartCanClose() {
        Dialog dialog = requestCode();
        // Login mode starts the countdown at once when a network is up.
        assertFalse(dialog.findViewById(R.id.verify_send).isEnabled());
        submit(dialog, server.lastCode(PHONE));
        await(() -> AccountManager.getInstance(context()).isLoggedIn());
        assertFalse(dialog.isShowing());
        assertEquals(PHONE, AccountManager.getInstance(context()).getLoginInfo(1).getAccount());
        // Logging in records agreement to the terms. The next login screen then shows fs and
        // finishes when it is clicked.
        assertTrue(BaseActivity.isAgreed(context()));

        LoginScholarActivity next = Robolectric.setupActivity(LoginScholarActivity.class);
        assertEquals(View.VISIBLE, next.findViewById(R.id.fs).getVisibility());
        next.findViewById(R.id.fs).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void noNetworkSendsNoCode() {
        // Without a network VerifyDialog skips its countdown, so send stays enabled. The screen
        // toasts bu and the server never records a code.
        AppTest.setNetwork(false);
        activity.findViewById(R.id.at).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录", ((TextView) dialog.findViewById(R.id.verify_submit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.verify_phone)).setText(PHONE);
        dialog.findViewById(R.id.verify_send).performClick();
        assertEquals(context().getString(R.string.bu), toast());
        assertTrue(dialog.findViewById(R.id.verify_send).isEnabled());
        assertNull(server.lastCode(PHONE));
    }

    @Test
    public void wrongCodeShowsTheMessageThenACaptchaLetsTheLoginGoAgain() {
        Dialog dialog = requestCode();
        String code = server.lastCode(PHONE);
        // Picks a code sure to differ from the real one.
        submit(dialog, "000000".equals(code) ? "111111" : "000000");
        await(() -> "验证码错误".equals(toast()));

        // With the network cut, resubmitting the right code brings up a captcha dialog over the
        // verify dialog.
        AppTest.setNetwork(false);
        submit(dialog, code);
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing() && dialog.isShowing());
        android.view.ViewGroup container = captcha.findViewById(android.R.id.content);
        // Child 1 of the captcha layout is its error view, shown while offline.
        View error = ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, error.getVisibility());
        AppTest.setNetwork(true);
        // With the network back, tapping the error view hides it.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        SeekBar slider = findSlider(captcha);
        slider.setProgress(slider.getMax());
        // Moving the slider to its end and releasing it passes the captcha, which closes. The next
        // submit then logs in.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertFalse(captcha.isShowing());

        submit(dialog, code);
        await(() -> AccountManager.getInstance(context()).isLoggedIn());
    }

    @Test
    public void loginFromAnotherDeviceIsSentAgainOnceConfirmed() throws Exception {
        // Logs the number in from another device through the server first. The UI login must then
        // ask for confirmation before it signs in.
        server.answer("/api/sms/send", new JSONObject().put("phone", PHONE).put("type", "login"));
        server.answer("/api/login", new JSONObject().put("phone", PHONE).put("code", server.lastCode(PHONE))
                .put("deviceId", "another-device"));
        Dialog dialog = requestCode();
        submit(dialog, server.lastCode(PHONE));
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(AccountManager.getInstance(context()).isLoggedIn());
        confirm.findViewById(R.id.common_dialog_confirm).performClick();
        await(() -> AccountManager.getInstance(context()).isLoggedIn());
    }

    @Test
    public void wechatLoginWithoutWechatOnlyToasts() {
        activity.findViewById(R.id.au).performClick();
        assertEquals(context().getString(R.string.fy), toast());
        // Tapping WeChat login records the agreement even when WeChat is missing.
        assertTrue(BaseActivity.isAgreed(context()));
    }

    @Test
    public void wechatLoginSignsInAndCloses() throws Exception {
        AppTest.installWechat();
        activity.findViewById(R.id.au).performClick();
        // The loading state shows while the screen waits for WeChat's answer.
        assertTrue(activity.isLoading());
        AppTest.answerWechatAuth("auth-code-1");
        await(activity::isFinishing);
        assertEquals(context().getString(R.string.ey), toast());
        // Slot 2 holds the WeChat account, whose account name starts with "o".
        assertTrue(AccountManager.getInstance(context()).getLoginInfo(2).getAccount().startsWith("o"));
    }

    @Test
    public void cancelledWechatLoginOnlyHidesLoading() throws Exception {
        AppTest.installWechat();
        activity.findViewById(R.id.au).performClick();
        // A null auth code, as for a cancelled login, hides the loading state with no toast and no
        // finish.
        AppTest.answerWechatAuth(null);
        await(() -> !activity.isLoading());
        assertNull(toast());
        assertFalse(activity.isFinishing());
    }

    private Dialog requestCode() {
        activity.findViewById(R.id.at).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verify_phone)).setText(PHONE);
        dialog.findViewById(R.id.verify_send).performClick();
        // Waits until the server records a code, so callers can read it with lastCode.
        await(() -> server.lastCode(PHONE) != null);
        return dialog;
    }

    private static void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.verify_code)).setText(code);
        dialog.findViewById(R.id.verify_submit).performClick();
    }

    private static SeekBar findSlider(Dialog captcha) {
        android.view.ViewGroup container = captcha.findViewById(android.R.id.content);
        // Relies on the captcha's view order: the web view comes first in the layout, and the
        // slider is the web view's second child.
        SmCaptchaWebView view = (SmCaptchaWebView) ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(0);
        return (SeekBar) view.getChildAt(1);
    }
}
