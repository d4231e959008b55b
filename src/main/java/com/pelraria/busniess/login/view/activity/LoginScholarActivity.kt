/*
 * Login screen that offers a phone-and-code login and a WeChat login, and closes itself once a
 * login goes through. onCreate builds a LoginPresenter with this activity as its view, sets up the
 * agreement links and buttons, and registers with AppObservable; onDestroy undoes that
 * registration. Phone login runs through a VerifyDialog that passes code requests and submissions
 * to the presenter, which answers through onLoginSuccess, onLoginFailed and onLoginResult. The
 * fields phone, code, captchaRid, mSource and loginType carry state between these callbacks, so a
 * later retry or captcha pass reuses what the user entered earlier.
 */
package com.pelraria.busniess.login.view.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.ishumei.smantifraud.SmAntiFraud
import com.pelraria.business.App
import com.pelraria.business.H5Urls
import com.pelraria.business.analytics.event.EventTracker
import com.pelraria.business.app.account.bean.LoginInfo
import com.pelraria.business.app.account.manager.AccountManager
import com.pelraria.business.app.base.BaseActivity
import com.pelraria.business.app.bean.AppEvent
import com.pelraria.business.app.observer.AppObservable
import com.pelraria.business.common.toast.ToastUtils
import com.pelraria.business.common.view.dialog.CommonDialog
import com.pelraria.business.common.view.dialog.CommonDialog.CommonDialogListener
import com.pelraria.business.utils.DisplayUtils
import com.pelraria.business.utils.wechat.WechatHelper
import com.pelraria.busniess.login.LoginContract.LoginView
import com.pelraria.busniess.login.callback.LoginCallback
import com.pelraria.busniess.login.helper.LoginRequester
import com.pelraria.busniess.login.model.LoginPresenter
import com.pelraria.busniess.nativeh5.navigation.H5Navigator
import com.pelraria.common.view.LoadingAniLayout
import com.pelraria.common.view.widget.dialog.verify.VerifyDialog
import com.pelraria.common.view.widget.dialog.verify.VerifyDialogListener
import com.pelraria.lib.common.utils.IntentUtils
import com.pelraria.lib.common.utils.NetworkUtils
import com.pelraria.lib.common.utils.ScreenUtils
import com.shmj.xiaoxiucai.R
import com.shmj.xiaoxiucai.AppRes.IdRes
import java.util.Observable
import java.util.Observer

class LoginScholarActivity : BaseActivity(), View.OnClickListener, LoginView, Observer {
    private var presenter: LoginPresenter? = null
    private var verifyDialog: VerifyDialog? = null
    private var captchaWebView: SmCaptchaWebView? = null
    private var mCaptchaDialog: Dialog? = null
    private var captchaContainer: RelativeLayout? = null
    /**
     * Set from the captcha result listener and read by submitLogin to decide whether a retry may
     * be sent.
     */
    private var captchaPassed = false
    /**
     * Captcha request id sent with every presenter.login call; it stays null until a captcha
     * passes with a non-empty rid.
     */
    private var captchaRid: String? = null
    private var phone: String? = null
    private var code: String? = null
    private var showClose = false
    /**
     * Chooses which presenter call onSubmit makes, and onLoginSuccess replaces it with any
     * non-null type the presenter reports.
     */
    private var loginType = "login"

    /**
     * Source flag passed to presenter.login; it stays "0" until the user confirms the "96" dialog,
     * and it is never reset afterward.
     */
    private var mSource = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a6)

        this.presenter = LoginPresenter(App.getContext(), this)
        EventTracker.report("1010001", "page", "login", "", "", "show")
        initView()
        AppObservable.getInstance().addObserver(this)
    }

    fun initView() {
        initAgreementText()
        // The close button is shown only when an account is already logged in, so a first-time
        // user cannot leave this screen that way.
        showClose = AccountManager.getInstance(App.getContext()).isLoggedIn()
        findViewById<ImageView>(IdRes.iv_close).visibility = if (showClose) View.VISIBLE else View.GONE
        val layoutLoadingAni = findViewById<LoadingAniLayout>(IdRes.layout_loading_ani)
        // The loading animation is sized to the full display width and height before it starts,
        // and onDestroy stops it.
        layoutLoadingAni?.adjustLayout(
            getWindowManager().defaultDisplay.width,
            getWindowManager().defaultDisplay.height
        )
        layoutLoadingAni?.start()
        findViewById<ImageView>(IdRes.iv_close).setOnClickListener(this)
        findViewById<Button>(IdRes.btn_login_phone).setOnClickListener(this)
        findViewById<Button>(IdRes.btn_login_wechat).setOnClickListener(this)
    }

    fun initAgreementText() {
        // The two local span classes differ only in the event label and the page they open, and
        // both use the same orange link color.
        class SpanAgreement : ClickableSpan() {
            override fun onClick(widget: View) {
                EventTracker.report("1010001", "page", "login", "", "click3", "click")
                H5Navigator.open(
                    mActivity,
                    H5Urls.USER_AGREEMENT
                )
                // Setting the highlight color to 0 removes the tint that LinkMovementMethod leaves
                // on the tapped text.
                clearHighlight(widget as TextView)
            }

            public override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF8A34")
                ds.isSubpixelText = false
                ds.clearShadowLayer()
            }
        }

        class SpanPrivacy : ClickableSpan() {
            override fun onClick(widget: View) {
                EventTracker.report("1010001", "page", "login", "", "click4", "click")
                H5Navigator.open(
                    mActivity,
                    H5Urls.PRIVACY_POLICY
                )
                clearHighlight(widget as TextView)
            }

            public override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF8A34")
                ds.isSubpixelText = false
                ds.clearShadowLayer()
            }
        }

        val tvNeedKnow = findViewById<TextView>(IdRes.tv_need_know)
        val spanAgreement = SpannableString(getString(R.string.ex))
        // Spans cover characters 6 to 11 and 13 to 18, since the end index is exclusive, so the
        // string resource must be at least 19 characters long or setSpan throws.
        spanAgreement.setSpan(SpanAgreement(), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanAgreement.setSpan(SpanPrivacy(), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        tvNeedKnow.movementMethod = LinkMovementMethod.getInstance()
        tvNeedKnow.text = spanAgreement
    }

    private fun clearHighlight(widget: TextView?) {
        widget?.highlightColor = 0
    }

    public override fun onClick(v: View?) {
        // The view id selects one of three actions: finishing the screen, opening the phone-code
        // dialog, or starting WeChat login.
        when (v?.id) {
            R.id.fs -> finish()
            R.id.at -> showPhoneLoginDialog()
            R.id.au -> onWxLogin()
        }
    }

    private fun onWxLogin() {
        // Tapping a login entry also sets the agreement as accepted before any request is sent.
        setAgreed(true)
        EventTracker.report("1010002", "entry", "login", "", "", "click")
        val wxHelper = WechatHelper.getInstance(mActivity)
        if (wxHelper.isWechatInstalled()) {
            // The request goes through LoginRequester rather than the presenter, so its result
            // arrives in this callback and not in the LoginView methods.
            LoginRequester().login(
                this,
                2,
                object : LoginCallback {
                    override fun onFailure(type: Int, errorCode: Int, errorMsg: String?) {
                        hideLoading()
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.show(errorMsg)
                        }
                    }

                    override fun onSuccess(loginInfo: LoginInfo?) {
                        ToastUtils.show(R.string.ey)
                        exitLogin()
                    }
                })
        } else {
            // When WeChat is missing, no request is made; only the loading state is cleared and a
            // message is shown.
            hideLoading()
            ToastUtils.show(R.string.fy)
        }
    }

    fun showPhoneLoginDialog() {
        // A new dialog replaces the reference on every tap, and later presenter callbacks act only
        // on the latest one.
        verifyDialog = VerifyDialog(this, false)
        verifyDialog!!.builder().setListener(object : VerifyDialogListener {
            override fun onSubmit(phone: String?, code: String?) {
                setAgreed(true)
                // The entered phone and code are stored so that submitLogin can resend them after
                // a captcha or a confirmation.
                this@LoginScholarActivity.phone = phone
                this@LoginScholarActivity.code = code
                if (loginType == "login") {
                    presenter?.login(phone, code, captchaRid, mSource)
                } else {
                    presenter?.loginWithCode(phone, code, 1)
                }
                EventTracker.report("1010001", "page", "login", "", "click2", "click")
            }

            override fun onRequestCode(phone: String?) {
                // A missing network stops the code request before the presenter is called.
                if (!NetworkUtils.isNetworkAvailable(App.getContext())) {
                    ToastUtils.show(App.getContext().getString(R.string.bu))
                    return
                }
                setAgreed(true)
                presenter?.requestVerifyCode(phone, "login")
                EventTracker.report("1010001", "page", "login", "", "click1", "click")
            }

            override fun onDismiss() {}
        }).show()
    }

    private fun exitLogin() {
        // Closes the H5 pages, clears the loading state and then finishes this activity.
        H5Navigator.close(this)
        hideLoading()
        finish()
    }

    override fun onLoginSuccess(type: String?) {
        if (type != null) {
            loginType = type
        }
        hideLoading()
        // A success only dismisses the dialog; the activity stays open, and the new loginType
        // decides the call made by the next submit.
        verifyDialog?.dismiss()
    }

    override fun onLoginFailed(err: String?) {
        // After resetting the dialog and showing the error, or a fallback string when it is empty,
        // the screen is closed through exitLogin.
        verifyDialog?.resetDialog()
        if (TextUtils.isEmpty(err)) {
            ToastUtils.show(R.string.ey)
        } else {
            ToastUtils.show(err)
        }
        exitLogin()
    }

    override fun onLoginResult(errCode: String?, errStr: String?) {
        hideLoading()
        when (errCode) {
            // captcha verification is required
            "20" -> {
                // The captcha dialog is built only when none exists; its dismiss listener clears
                // the web view, so the next "20" result builds a new one.
                if (captchaWebView == null) {
                    initCaptchaDialog()
                }
                verifyDialog?.showDialog()
                mCaptchaDialog?.show()
            }
            // needs confirmation, then the login is sent again with source "1"
            "96" -> {
                CommonDialog.create(this, errStr, "", object : CommonDialogListener {
                    // The confirmation switches the source flag and resends the stored phone and
                    // code instead of asking the user again.
                    override fun onConfirm(dialogFrom: String) {
                        mSource = "1"
                        submitLogin()
                    }

                    override fun onCancel(dialogFrom: String) {}
                }).show()
            }
            else -> {
                if (!TextUtils.isEmpty(errStr)) {
                    ToastUtils.show(errStr)
                }
            }
        }
    }

    private fun initCaptchaDialog() {
        mCaptchaDialog = Dialog(this, R.style.hc)
        captchaContainer = RelativeLayout(this)
        // The captcha keeps a 300:210 shape; for example, a 1080 px screen at density 3 gives a
        // width of 1080 − 180 = 900 and a height of 900 / 300 × 210 = 630.
        val width: Int = ScreenUtils.getScreenWidth(this) - DisplayUtils.dp2px(60)
        val height: Int = ((width.toDouble() / 300 * 210).toInt())
        captchaWebView = SmCaptchaWebView(this).apply {
            val layoutParams = RelativeLayout.LayoutParams(width, height)
            setLayoutParams(layoutParams)
        }
        // Error overlay of the same size as the captcha, hidden until the web view reports an
        // error; tapping it hides it and reloads the captcha.
        val txtError = TextView(this).apply {
            text = getString(R.string.kc)
            setWidth(width)
            setHeight(height)
            textSize = 15f
            gravity = Gravity.CENTER
            visibility = View.GONE
            setBackgroundColor(resources.getColor(R.color.cz))
            setTextColor(resources.getColor(R.color.`as`))
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    visibility = View.GONE
                    captchaWebView?.reloadCaptcha()
                }
            })
        }
        val resultListener: SmCaptchaWebView.ResultListener = object : SmCaptchaWebView.ResultListener {
            override fun onReady() {
                if (txtError.getVisibility() == View.VISIBLE) {
                    txtError.setVisibility(View.GONE)
                }
            }

            override fun onError(error: Int) {
                txtError.setVisibility(View.VISIBLE)
            }

            // A passed captcha with an empty rid keeps the previous captchaRid, and a failed one
            // leaves the dialog open for another try.
            override fun onSuccess(rid: CharSequence, pass: Boolean) {
                captchaPassed = pass
                if (pass && !TextUtils.isEmpty(rid)) {
                    captchaRid = rid.toString()
                }
                if (captchaPassed) {
                    dismissCaptcha()
                }
            }
        }

        mCaptchaDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // Clearing all three captcha fields makes submitLogin take its non-captcha branch
                // and makes the next "20" result rebuild the dialog.
                mCaptchaDialog = null
                captchaContainer = null
                captchaWebView = null
            }
        })
        val option = SmCaptchaWebView.SmOption()
        // The captcha is tied to a fixed organization string, this app's package name and the
        // anti-fraud device id.
        option.organization = getString(R.string.hn)
        option.appId = packageName
        option.deviceId = SmAntiFraud.getDeviceId()

        captchaWebView?.initWithOption(option, resultListener)

        // The web view goes in first and the error TextView second, so the error text draws on top
        // at the same size.
        captchaContainer?.removeAllViews()
        captchaContainer?.addView(captchaWebView)
        captchaContainer?.addView(txtError)
        mCaptchaDialog?.setContentView(captchaContainer)
    }

    private fun dismissCaptcha() {
        // The null check comes first, so the non-null assertion on isShowing cannot fail here.
        if (mCaptchaDialog != null && mCaptchaDialog?.isShowing!!) {
            mCaptchaDialog?.dismiss()
        }
    }

    private fun submitLogin() {
        // A visible captcha container blocks the retry until the captcha has passed; once the
        // dialog is dismissed the container is null and the retry is sent directly.
        if (captchaContainer != null && captchaContainer?.getVisibility() == View.VISIBLE) {
            if (captchaPassed) {
                presenter?.login(phone, code, captchaRid, mSource)
            } else {
                ToastUtils.show(R.string.ch)
            }
        } else {
            presenter?.login(phone, code, captchaRid, mSource)
            setAgreed(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation view is looked up again because no field keeps a reference to it.
        findViewById<LoadingAniLayout>(IdRes.layout_loading_ani)?.stop()
        EventTracker.report("1010001", "page", "login", "", "", "close")
        presenter?.destroy()
        // Removing the observer here matches the addObserver call in onCreate, so the shared
        // observable keeps no reference to a destroyed activity.
        AppObservable.getInstance().deleteObserver(this)
    }

    public override fun update(o: Observable?, arg: Any?) {
        // Only AppEvent codes 12 and 16 are handled, and any exception is printed and not
        // rethrown.
        if (arg is AppEvent) {
            val code: Int = arg.getCode()
            if (code == 12 || code == 16) {
                try {
                    if (!isAlive()) {
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {

        fun start(context: Context) {
            // An empty Bundle is passed, so the screen starts with no extras.
            IntentUtils.start(context, LoginScholarActivity::class.java, Bundle())
        }
    }
}
