/*
 * Holds the server base URL, read once when the class loads; H5Urls and ApiClient build on it.
 */
package com.pelraria.business;

/**
 * Settings of the app's server. Its address comes from the system property "app.server", so a
 * run can point it at any machine; by default it is this one.
 */
public final class AppSettings {

    public static final String SERVER_URL = System.getProperty("app.server", "http://127.0.0.1:8930");

    private AppSettings() {
    }
}
