/*
 * Converts dp to pixels with App's context through ScreenUtils.
 */
package com.pelraria.business.utils;

import com.pelraria.business.App;
import com.pelraria.lib.common.utils.ScreenUtils;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(int dp) {
        return ScreenUtils.dp2px(App.getContext(), dp);
    }
}
