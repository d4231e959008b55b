/*
 * Plain data holder for the sign-in configuration reply. data wraps one ConfigBean per day of the
 * week, whether today is signed, the count of signed days and the isGetDouble flag, all through
 * getters and setters.
 */
package com.pelraria.busniess.main.bean;

import java.util.List;

/**
 * The server's sign-in configuration.
 */
public class SignInConfigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Days in the order the server sent them; null when the reply carried no list.
         */
        private List<ConfigBean> config;
        private boolean todayIsSign;
        /**
         * Number of signed days as the server reports it.
         */
        private int signNum;
        private boolean isGetDouble;

        public List<ConfigBean> getConfig() {
            return config;
        }

        public void setConfig(List<ConfigBean> config) {
            this.config = config;
        }

        public boolean isTodayIsSign() {
            return todayIsSign;
        }

        public void setTodayIsSign(boolean todayIsSign) {
            this.todayIsSign = todayIsSign;
        }

        public int getSignNum() {
            return signNum;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }

        public boolean isIsGetDouble() {
            return isGetDouble;
        }

        public void setIsGetDouble(boolean isGetDouble) {
            this.isGetDouble = isGetDouble;
        }

        /** One day of the sign-in week. is_sign 2 marks a signed day. */
        public static class ConfigBean {
            /**
             * Coins for that day.
             */
            private int coin;
            private int is_sign;

            public int getCoin() {
                return coin;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }
        }
    }
}
