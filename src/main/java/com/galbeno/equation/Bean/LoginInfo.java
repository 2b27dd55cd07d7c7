package com.galbeno.equation.Bean;

/**
 * The answer of a phone login: the session fields under "userinfo".
 */
public class LoginInfo {
    private Userinfo userinfo;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public static class Userinfo {
        private String user_id;
        private String mobile;
        private String nickname;
        private String avatar;
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }
    }
}
