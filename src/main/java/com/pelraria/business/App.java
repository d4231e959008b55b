/*
 * Keeps the one Application instance in a static field from onCreate on; getContext returns null
 * before that.
 */
package com.pelraria.business;

import android.app.Application;
import android.content.Context;

/**
 * The application: hands its context to the parts that have none of their own.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
