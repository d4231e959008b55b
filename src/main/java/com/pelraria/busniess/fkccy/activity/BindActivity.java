/*
 * Account screen that reads the phone and WeChat login records from AccountManager and shows a
 * bound or unbound state for each. Users can bind a phone by verification code, or bind and unbind
 * WeChat. Phone binding goes through LoginPresenter, which answers through the LoginView callbacks
 * onVerifyCodeSent, onBindSuccess and onFailed. WeChat binding chains a WeChat login into
 * ThirdBindModel, and unbinding uses ThirdUnBindModel. Each async path shows loading first and
 * hides it on both success and failure, and success paths update flags, texts and colors directly.
 */
package com.pelraria.busniess.fkccy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.CommonUtil;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.utils.wechat.WechatHelper;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.model.LoginPresenter;
import com.pelraria.busniess.login.model.ThirdBindModel;
import com.pelraria.busniess.login.model.ThirdUnBindModel;
import com.pelraria.busniess.login.wechat.WechatLoginManager;
import com.pelraria.common.view.widget.TitleBar;
import com.pelraria.common.view.widget.dialog.verify.VerifyDialog;
import com.pelraria.common.view.widget.dialog.verify.VerifyDialogListener;
import com.shmj.xiaoxiucai.R;

/**
 * Description: 账号管理界面，负责微信、手机号绑定与解绑
 */
public class BindActivity extends BaseActivity implements LoginContract.LoginView {

    private View phoneBindRow;
    private View wechatBindRow;
    private TextView phoneStatusText;
    private TextView wechatStatusText;

    /**
     * These flags mirror the status text shown on each row and decide what a row click does.
     * refreshBindStatus sets them, and the bind and unbind callbacks update them.
     */
    private boolean isPhoneBound;
    private boolean isWechatBound;

    private LoginPresenter bindPhoneModel;
    /**
     * ThirdUnBindModel receives this record when unbinding, and null means WeChat is not bound.
     */
    private LoginInfo wechatLoginInfo;
    /**
     * A new dialog replaces this each time the phone dialog opens, so the presenter callbacks act
     * on the latest one.
     */
    private VerifyDialog captchaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        // This must come after initViews, because refreshBindStatus writes to the views found
        // there.
        refreshBindStatus();
    }

    public int getLayoutId() {
        return R.layout.a4;
    }

    public void initViews() {
        TitleBar titleBar = findViewById(R.id.lt);
        titleBar.setTitelText(CommonUtil.getString(R.string.ir));
        titleBar.setLeftBtnOnClickListener(this::finish);
        phoneStatusText = findViewById(R.id.m_);
        wechatStatusText = findViewById(R.id.ma);
        phoneBindRow = findViewById(R.id.hi);
        wechatBindRow = findViewById(R.id.hj);

        phoneBindRow.setOnClickListener(this::onPhoneClick);
        wechatBindRow.setOnClickListener(this::onWechatClick);

        // Both rows report a show event as soon as the screen is built.
        reportClick("click1", "show");
        reportClick("click2", "show");
    }

    private void onPhoneClick(View v) {
        showPhoneBindDialog();
    }

    private void onWechatClick(View v) {
        // When WeChat is the only bound account, clicks do nothing, so it cannot be unbound from
        // this screen.
        if (!isPhoneBound && isWechatBound) {
            return;
        }

        // 微信是否绑定过
        if (isWechatBound) {
            // A bound state without a stored record does nothing.
            if (wechatLoginInfo != null) {
                showWechatUnbindDialog();
            }
        } else {
            bindWechat();
        }
    }

    /**
     * 刷新绑定状态
     */
    public void refreshBindStatus() {
        AccountManager am = AccountManager.getInstance(this);
        // Record key 1 decides the phone state and key 2 decides the WeChat state. Once the phone
        // is bound, its row stops taking clicks, so a second phone bind cannot start from it.
        isPhoneBound = am.getLoginInfo(1) != null;
        wechatLoginInfo = am.getLoginInfo(2);
        isWechatBound = wechatLoginInfo != null;

        phoneBindRow.setClickable(!isPhoneBound);
        phoneStatusText.setText(CommonUtil.getString(isPhoneBound ? R.string.j1 : R.string.j0));
        wechatStatusText.setText(CommonUtil.getString(isWechatBound ? R.string.j1 : R.string.j0));
        phoneStatusText.setTextColor(Color.parseColor(isPhoneBound ? "#FFBFB6B2" : "#FFE65D54"));
        wechatStatusText.setTextColor(Color.parseColor(isWechatBound ? "#FFBFB6B2" : "#FFE65D54"));
    }

    /**
     * 显示微信解绑弹窗
     */
    private void showWechatUnbindDialog() {
        reportClick("click3", "click");
        reportEvent("1070011", "", "show");
        CommonDialog.show(this, "您现在正在解绑微信账号。解绑后可能会影响提现，确定要解绑吗？", "",
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onCancel(String tag) {
                        reportEvent("1070011", "", "close");
                    }

                    @Override
                    public void onConfirm(String tag) {
                        unbindWechat();
                        reportEvent("1070011", "", "click");
                    }
                })
                .setCancelText("取消").setConfirmText("解绑").display();
    }

    /**
     * 微信解绑
     */
    private void unbindWechat() {
        // On failure only the loading view is hidden, and the bound state and record stay as they
        // were.
        showLoading();
        new ThirdUnBindModel(context).unbind(wechatLoginInfo, new LoginCallback() {
            @Override
            public void onFailure(int loginType, int reason, String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Clearing the record and the flag means the next row click starts bindWechat
                // instead of the unbind dialog.
                wechatLoginInfo = null;
                isWechatBound = false;
                wechatStatusText.setText(CommonUtil.getString(R.string.j0));
                wechatStatusText.setTextColor(Color.parseColor("#FFE65D54"));
                ToastUtils.show("微信" + context.getString(R.string.ke));
                hideLoading();
            }
        });
    }

    /**
     * 微信绑定
     */
    private void bindWechat() {
        // When WeChat is not installed, only a toast is shown and no loading view appears. The
        // click2 event at the end is reported either way.
        if (WechatHelper.getInstance(this).isWechatInstalled()) {
            showLoading();
            // 微信登录唤醒
            WechatLoginManager.getInstance().login(new LoginCallback() {
                @Override
                public void onFailure(int loginType, int reason, String msg) {
                    hideLoading();
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    // This runs only after the WeChat login succeeds and passes the login result
                    // to the bind request. A failure at either step just hides loading.
                    new ThirdBindModel(context).bind(loginInfo, new LoginCallback() {
                        @Override
                        public void onFailure(int loginType, int reason, String msg) {
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            // The record is re-read from AccountManager rather than taken from the
                            // callback argument. A later unbind therefore works on what
                            // AccountManager holds.
                            wechatLoginInfo = AccountManager.getInstance(context).getLoginInfo(2);
                            isWechatBound = true;
                            wechatStatusText.setText(CommonUtil.getString(R.string.j1));
                            wechatStatusText.setTextColor(Color.parseColor("#FFBFB6B2"));
                            ToastUtils.show(context.getString(R.string.c6));
                            hideLoading();
                        }

                    });
                }
            });
        } else {
            ToastUtils.show(R.string.fy);
        }
        reportClick("click2", "click");
    }

    /**
     * 弹出手机号码绑定对话框
     */
    public void showPhoneBindDialog() {
        // The presenter is created once and reused by later dialogs, and onDestroy releases it.
        if (bindPhoneModel == null) {
            bindPhoneModel = new LoginPresenter(this, this);
        }

        captchaDialog = new VerifyDialog(this, true);
        captchaDialog.builder().setListener(new VerifyDialogListener() {
            @Override
            public void onSubmit(String phoneNumber, String verificationCode) {
                showLoading();
                // Submitting passes 1 as the last argument, and requesting a code passes "bind".
                // Both show loading, which the LoginView callbacks hide later.
                bindPhoneModel.loginWithCode(phoneNumber, verificationCode, 1);
            }

            @Override
            public void onRequestCode(String phoneNumber) {
                showLoading();
                bindPhoneModel.requestVerifyCode(phoneNumber, "bind");
            }

            @Override
            public void onDismiss() {

            }
        }).show();

        reportClick("click1", "click");
    }

    /**
     * reportEvent sends the given event id, while reportClick always sends 1070010 with the click
     * id as its data. Both tag the page as setting.
     */
    private void reportEvent(String eventId, String eventData, String status) {
        EventTracker.report(eventId, "page", "setting", "", eventData, status);
    }

    private void reportClick(String clickId, String status) {
        EventTracker.report("1070010", "page", "setting", "", clickId, status);
    }

    /**
     * The presenter calls this after it sends a code, and it starts the dialog's countdown if a
     * dialog was opened.
     */
    @Override
    public void onVerifyCodeSent(final String extra) {
        hideLoading();
        if (captchaDialog != null) {
            captchaDialog.startCountDown();
        }
    }

    /**
     * Marks the phone bound, closes the dialog and locks the row. An empty message falls back to
     * the R.string.c6 toast; otherwise the given message is shown.
     */
    @Override
    public void onBindSuccess(final String msg) {
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        hideLoading();
        isPhoneBound = true;

        phoneBindRow.setClickable(false);
        phoneStatusText.setText(CommonUtil.getString(R.string.j1));
        phoneStatusText.setTextColor(Color.parseColor("#FFBFB6B2"));

        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(R.string.c6);
        } else {
            ToastUtils.show(msg);
        }

    }

    /**
     * Loading is hidden on any failure, but a toast appears only when a message is present, so a
     * failure with an empty message stays silent.
     */
    @Override
    public void onFailed(final String reason, final String msg) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * Hides loading in case a request is still running when the screen closes, and releases the
     * presenter if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (bindPhoneModel != null) {
            bindPhoneModel.destroy();
        }
    }
}
