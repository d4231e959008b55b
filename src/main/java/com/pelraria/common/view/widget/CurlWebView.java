/*
 * A WebView subclass that captures its WebSettings once when constructed and writes every setting
 * through that one object. The constructor only takes the settings handle, so initSettings must be
 * called explicitly to apply the fixed configuration in one pass. initSettings chooses the cache
 * mode from connectivity at the moment it runs. Separately, onScrollChanged forwards each scroll
 * change to the one optional listener set through setOnScrollChangedCallback.
 */
package com.pelraria.common.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelraria.lib.common.utils.NetworkUtils;

public class CurlWebView extends WebView{
    /**
     * Set in the constructor and never reassigned, so every setter below writes to the same
     * settings object and none of them sees null.
     */
    private WebSettings webSettings;
    private ScrollListener scrollListener;


    public CurlWebView(Context context) {
        super(context);
        // Nothing is configured here; the view keeps platform defaults until initSettings is
        // called.
        webSettings = getSettings();

    }

    /**
     * Connectivity is checked once per call, so the cache mode does not follow later network
     * changes unless this method is run again.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    public void initSettings() {
        // Any Throwable from removing these named interfaces is only printed, so the remaining
        // settings are still applied.
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Example: with a network, LOAD_DEFAULT uses normal cache rules. Without one,
        // LOAD_CACHE_ELSE_NETWORK serves cached pages even when expired and goes to the network
        // only on a cache miss.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setJavaScriptEnabled(true);
        setJavaScriptCanOpenWindowsAutomatically(true);
        setRenderPriority(WebSettings.RenderPriority.HIGH);
        setAllowFileAccess(true);
        setDomStorageEnabled(true);
        setDatabaseEnabled(true);
        // getDir creates the app-private "cache" directory if it does not exist, so the path is
        // always an existing directory.
        setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        setAppCacheEnabled(false);
        setEnableSmoothTransition(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes.
        setAppCacheMaxSize(1024 * 1024 * 8);
        // setMixedContentMode exists only from API 21, so older versions keep the platform
        // behaviour. It is called on webSettings directly because there is no wrapper for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setPluginState(WebSettings.PluginState.ON);
        setAllowContentAccess(true);
        acceptThirdPartyCookies();
    }

    private void acceptThirdPartyCookies() {
        // setAcceptThirdPartyCookies exists only from API 21, so below that this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
    }

    private void setAllowContentAccess(boolean allow) {
        webSettings.setAllowContentAccess(allow);
    }

    private void setPluginState(WebSettings.PluginState pluginState) {
        webSettings.setPluginState(pluginState);
    }

    public void setAllowFileAccess(boolean allow) {
        webSettings.setAllowFileAccess(allow);
    }

    public void setAppCachePath(String s) {
        webSettings.setAppCachePath(s);
    }

    public void setAppCacheEnabled(boolean flag) {
        webSettings.setAppCacheEnabled(flag);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        webSettings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void setCacheMode(int mode) {
        webSettings.setCacheMode(mode);
    }

    public void setDatabaseEnabled(boolean flag) {
        webSettings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        webSettings.setDomStorageEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        // A failure is printed and swallowed, so callers get no sign that JavaScript stayed in its
        // previous state.
        try {
            webSettings.setJavaScriptEnabled(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRenderPriority(WebSettings.RenderPriority priority) {
        webSettings.setRenderPriority(priority);
    }

    public void setTextSize(WebSettings.TextSize size) {
        webSettings.setTextSize(size);
    }

    public void setEnableSmoothTransition(boolean enable) {
        // These version guards skip the call on platforms older than the API level where the
        // method appeared.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setEnableSmoothTransition(enable);
        }
    }

    public void setTextZoom(int textZoom) {
        if (Build.VERSION.SDK_INT >= 14) {
            webSettings.setTextZoom(textZoom);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and passing null stops
     * forwarding.
     */
    public void setOnScrollChangedCallback(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
