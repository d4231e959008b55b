/*
 * Constants only; the reward page URL is fixed when the class loads, from whatever server address
 * AppSettings read then.
 */
package com.pelraria.business;

/**
 * Pages the app opens in its web page activity. The agreement and privacy pages ship with the
 * app; the reward page lives on the app's server.
 */
public final class H5Urls {

    public static final String USER_AGREEMENT = "file:///android_asset/agreement.html";
    public static final String PRIVACY_POLICY = "file:///android_asset/privacy.html";
    public static final String REWARD_PAGE = AppSettings.SERVER_URL + "/h5/reward";

    private H5Urls() {
    }
}
