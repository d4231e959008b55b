/*
 * Callbacks for the reward button, the cancel button and the dialog closing.
 */
package com.pelraria.common.view.widget.dialog.bean;

public interface ActDialogListener {
    void onRewardClick();

    void onCancelClick();

    void onDismiss();
}
