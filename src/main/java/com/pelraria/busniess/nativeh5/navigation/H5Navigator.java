/*
 * Packs the URL and the hide-title flag into the extras that H5Activity reads and starts it
 * through IntentUtils; close finishes every open H5Activity.
 */
package com.pelraria.busniess.nativeh5.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelraria.busniess.nativeh5.H5Activity;
import com.pelraria.lib.common.utils.IntentUtils;

/**
 * Opens pages in the app's web page activity.
 */
public final class H5Navigator {

    private H5Navigator() {
    }

    public static void open(Context context, String url) {
        // The title bar shows by default.
        open(context, url, false);
    }

    /**
     * @param hideTitle whether the page shows without the app's title bar
     */
    public static void open(Context context, String url, boolean hideTitle) {
        Bundle extras = new Bundle();
        extras.putString(H5Activity.EXTRA_URL, url);
        extras.putBoolean(H5Activity.EXTRA_HIDE_TITLE, hideTitle);
        // The key names come from H5Activity, so both sides agree.
        IntentUtils.start(context, H5Activity.class, extras);
    }

    /**
     * Closes the web pages that are open on top of the app.
     */
    public static void close(Activity activity) {
        H5Activity.finishAll();
    }
}
