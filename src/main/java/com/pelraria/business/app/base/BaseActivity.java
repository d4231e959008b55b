/*
 * A base activity that keeps itself in context and mActivity for subclasses. It owns one loading
 * dialog built when first needed, and stores the agreement flag in the "app_settings" preferences.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.shmj.xiaoxiucai.R;

public class BaseActivity extends AppCompatActivity {

    private static final String PREFS = "app_settings";
    private static final String KEY_AGREED = "agreed";

    protected Context context;
    protected Activity mActivity;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so subclasses can use them once super.onCreate returns.
        context = this;
        mActivity = this;
    }

    public void showLoading() {
        // A dialog can't be shown on a finishing or destroyed activity, so the call does nothing
        // then.
        if (!isAlive()) {
            return;
        }
        // Built once and reused. It is not cancelable, so only hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.hc);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Records, across starts, that the user agreed to the user agreement and privacy policy.
     */
    public void setAgreed(boolean agreed) {
        // apply writes in the background, but isAgreed in the same process reads the new value at
        // once.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public static boolean isAgreed(Context context) {
        // Static, so it can be checked with any context; false until setAgreed(true) has run.
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
