/*
 * Holds the set of answers LoginPresenter sends to a page, so a page that handles none of them
 * still compiles and gets no calls it must react to.
 */
package com.pelraria.busniess.login;

/**
 * What the login and binding pages hear from LoginPresenter. Each page implements the answers it
 * needs; the others do nothing.
 */
public interface LoginContract {

    interface LoginView {
        default void onVerifyCodeSent(String extra) {
        }

        default void onBindSuccess(String msg) {
        }

        default void onFailed(String reason, String msg) {
        }

        default void onLoginSuccess(String type) {
        }

        default void onLoginFailed(String err) {
        }

        /**
         * Gets phone login failures, and failed code requests of type "login", with the server's
         * code as text.
         */
        default void onLoginResult(String code, String msg) {
        }
    }
}
