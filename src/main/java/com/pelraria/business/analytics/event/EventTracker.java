/*
 * Joins the six report fields with "|" into one info-level log line under the tag EventTracker; a
 * null field appears as "null".
 */
package com.pelraria.business.analytics.event;

import android.util.Log;

/**
 * Reports the app's events. No analytics server exists here, so each event goes to the log.
 */
public final class EventTracker {

    public static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void report(String id, String type, String page, String x, String data, String status) {
        Log.i(TAG, id + "|" + type + "|" + page + "|" + x + "|" + data + "|" + status);
    }
}
