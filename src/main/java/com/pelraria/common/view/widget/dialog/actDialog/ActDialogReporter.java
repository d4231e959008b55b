/*
 * Keeps the scene of the last data it was given and sends one EventTracker event per dialog
 * action, with the action passed as the last argument.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.common.view.widget.dialog.bean.ActDialogData;

/**
 * Reports what happens to an activity dialog, by its scene.
 */
public class ActDialogReporter {

    /**
     * Starts empty, so events sent before setData report an empty scene.
     */
    private String scene = "";

    public void setData(ActDialogData data) {
        scene = data.scene;
    }

    public void onCancelClick() {
        report("cancel");
    }

    public void onShowChanged(boolean shown) {
        report(shown ? "show" : "close");
    }

    public void onRewardClick() {
        report("reward");
    }

    private void report(String status) {
        EventTracker.report("act_dialog", "dialog", "act", "", scene, status);
    }
}
