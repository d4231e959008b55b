/*
 * An immutable event that carries only its code; observers compare getCode against the two
 * constants. Other codes are accepted as given.
 */
package com.pelraria.business.app.bean;

/**
 * An app-wide event posted through AppObservable. Code 12: a phone login finished; code 16: a
 * WeChat login finished.
 */
public class AppEvent {

    public static final int LOGIN_PHONE = 12;
    public static final int LOGIN_WECHAT = 16;

    private final int code;

    public AppEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
