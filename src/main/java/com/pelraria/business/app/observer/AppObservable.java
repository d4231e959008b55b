/*
 * A process-wide Observable. post marks it changed first, because notifyObservers does nothing on
 * an unchanged Observable.
 */
package com.pelraria.business.app.observer;

import com.pelraria.business.app.bean.AppEvent;

import java.util.Observable;

public class AppObservable extends Observable {

    private static final AppObservable INSTANCE = new AppObservable();

    public static AppObservable getInstance() {
        return INSTANCE;
    }

    public void post(AppEvent event) {
        setChanged();
        notifyObservers(event);
    }
}
