/*
 * Stand-in for the anti-fraud SDK's SmAntiFraud (not served by any registry): only the member the
 * app calls. The device id is made once per process and stays the same while it runs.
 */
package com.ishumei.smantifraud;

import java.util.UUID;

public final class SmAntiFraud {

    /**
     * Unlike the SDK, whose device id stays the same for a device across restarts, this id is new
     * in every process.
     */
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private SmAntiFraud() {
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
