/*
 * Gives BaseActDia the reward dialog's layout by overriding getLayoutId; it adds no behaviour of
 * its own.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;

import com.shmj.xiaoxiucai.R;

/**
 * The app's reward dialog: a reward by scene, with an ad below it.
 */
public class RewardActDialog extends BaseActDia {

    public RewardActDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reward_act_dialog;
    }
}
