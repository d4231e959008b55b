/*
 * Reports one analytics event each time an activity dialog requests its ad; the class keeps no
 * state and cannot be instantiated.
 */
package com.pelraria.common.view.widget.dialog;

import com.pelraria.business.analytics.event.EventTracker;

/**
 * Follows the ads that activity dialogs show.
 */
public final class ActDialogAdManager {

    private ActDialogAdManager() {
    }

    /** An activity dialog is about to show its ad. */
    public static void onShowAd() {
        EventTracker.report("act_dialog_ad", "ad", "act_dialog", "", "", "request");
    }
}
