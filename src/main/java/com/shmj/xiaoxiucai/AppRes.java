/*
 * Holds aliases only. Each constant equals the short R.id value, so code and tests may use either
 * name with findViewById.
 */
package com.shmj.xiaoxiucai;

/**
 * Readable names for the resources of the login screen (layout a6).
 */
public final class AppRes {

    private AppRes() {
    }

    public static final class IdRes {
        public static final int iv_close = R.id.fs;
        public static final int btn_login_phone = R.id.at;
        public static final int btn_login_wechat = R.id.au;
        public static final int layout_loading_ani = R.id.ln;
        public static final int tv_need_know = R.id.nk;

        private IdRes() {
        }
    }
}
