/*
 * Shows an about screen whose title bar's left button closes the activity. Two rows open the user
 * agreement and privacy policy pages through H5Navigator.
 */
package com.pelraria.busniess.fkccy.activity;

import android.os.Bundle;
import android.view.View;

import com.pelraria.business.CommonUtil;
import com.pelraria.business.H5Urls;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.navigation.H5Navigator;
import com.pelraria.common.view.widget.TitleBar;
import com.shmj.xiaoxiucai.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the views it looks up exist only after
        // setContentView.
        setContentView(getLayoutId());
        initViews();
    }

    public int getLayoutId() {
        return R.layout.a2;
    }

    public void initViews() {
        TitleBar titleBar = findViewById(R.id.lt);
        titleBar.setTitelText(CommonUtil.getString(R.string.ip));
        titleBar.setLeftBtnOnClickListener(this::finish);
        // Each handler ignores the clicked view and opens a fixed URL from H5Urls.
        findViewById(R.id.hx).setOnClickListener(this::openUserAgreement);
        findViewById(R.id.hu).setOnClickListener(this::openPrivacyPolicy);
    }

    private void openUserAgreement(View v) {
        H5Navigator.open(this, H5Urls.USER_AGREEMENT);
    }

    private void openPrivacyPolicy(View v) {
        H5Navigator.open(this, H5Urls.PRIVACY_POLICY);
    }
}
