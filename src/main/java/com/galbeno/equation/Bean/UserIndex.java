/*
 * Holds the getUserInfo answer as Gson fills it: a nested User with id, nickname, avatar and
 * money, plus the task count, withdrawn total and fund, all kept as strings, so the screens show
 * the server's text without parsing numbers.
 */
package com.galbeno.equation.Bean;

/**
 * The figures of the Mine tab and the user they belong to.
 */
public class UserIndex {
    private User user;
    private String task_num;
    private String withdrawal_total;
    private String fund;

    public User getUser() {
        return user;
    }

    public String getTask_num() {
        return task_num;
    }

    public String getWithdrawal_total() {
        return withdrawal_total;
    }

    public String getFund() {
        return fund;
    }

    /**
     * Nested so the answer's user object maps onto its own fields; its money is the figure the
     * Mine tab test checks against tv_canget.
     */
    public static class User {
        private String user_id;
        private String nickname;
        private String avatar;
        private String money;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMoney() {
            return money;
        }
    }
}
