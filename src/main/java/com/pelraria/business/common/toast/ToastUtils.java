/*
 * Shows short toasts through App's context, so no activity is needed; the resource overload
 * resolves its string first.
 */
package com.pelraria.business.common.toast;

import android.widget.Toast;

import com.pelraria.business.App;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(App.getContext().getString(resId));
    }
}
