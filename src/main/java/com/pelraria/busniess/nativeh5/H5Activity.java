/*
 * Builds its layout in code, a TitleBar above a CurlWebView that fills the rest, and loads the URL
 * from the intent. Every instance adds itself to a static list on create and leaves it on destroy,
 * so finishAll can close every open page at once.
 */
package com.pelraria.busniess.nativeh5;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.common.view.widget.CurlWebView;
import com.pelraria.common.view.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's web page activity: shows the page at EXTRA_URL in a CurlWebView.
 */
public class H5Activity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_HIDE_TITLE = "hide_title";

    /**
     * The open pages in creation order; each one stays in the list until its onDestroy runs.
     */
    private static final List<H5Activity> OPEN = new ArrayList<>();

    private CurlWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setLeftBtnOnClickListener(this::finish);
        // The bar is hidden when EXTRA_HIDE_TITLE is true; a missing extra keeps it shown.
        titleBar.setVisibility(getIntent().getBooleanExtra(EXTRA_HIDE_TITLE, false) ? View.GONE : View.VISIBLE);
        root.addView(titleBar);
        webView = new CurlWebView(this);
        webView.initSettings();
        // Height 0 with weight 1 gives the web view all the height the title bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        OPEN.add(this);
    }

    public CurlWebView getWebView() {
        return webView;
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    public static void finishAll() {
        // A copy is iterated, so removals from OPEN in onDestroy cannot disturb the loop.
        for (H5Activity activity : new ArrayList<>(OPEN)) {
            activity.finish();
        }
    }
}
