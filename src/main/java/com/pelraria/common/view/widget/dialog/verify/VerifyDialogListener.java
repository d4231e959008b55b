/*
 * VerifyDialog passes trimmed input here, and onDismiss fires on every close.
 */
package com.pelraria.common.view.widget.dialog.verify;

public interface VerifyDialogListener {
    void onSubmit(String phone, String code);

    void onRequestCode(String phone);

    void onDismiss();
}
