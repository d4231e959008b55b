/*
 * Plain data holder for the game task configuration reply, with getters and setters only. Each
 * GameTaskBean carries one task's title, description, step target, progress, status and coin
 * reward.
 */
package com.pelraria.busniess.main.bean;

/**
 * The server's game task configuration.
 */
public class GameTaskConfigBean {

    public static class DataBean {

        /**
         * One task: finish of num steps done; status 1 the reward waits, 2 or 3 done.
         */
        public static class GameTaskBean {
            private String title;
            private String des;
            /**
             * The number of steps the task needs; finish counts against it, as in 3 of 5.
             */
            private int num;
            private int status;
            private int finish;
            /**
             * The task's coin reward as a whole count.
             */
            private int coin;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getFinish() {
                return finish;
            }

            public void setFinish(int finish) {
                this.finish = finish;
            }

            public int getCoin() {
                return coin;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }
        }
    }
}
