/*
 * String and resource helpers; resources come through App's context.
 */
package com.pelraria.business;

import android.text.TextUtils;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static boolean isEmpty(String s) {
        // A string of only whitespace counts as empty, unlike TextUtils.isEmpty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Appends extra, a query string such as "a=1&b=2", to url.
     */
    public static String buildUrl(String url, String extra) {
        if (TextUtils.isEmpty(extra)) {
            return url;
        }
        // "/p" with "a=1" gives "/p?a=1", and "/p?x=1" gives "/p?x=1&a=1".
        return url + (url.contains("?") ? "&" : "?") + extra;
    }
}
