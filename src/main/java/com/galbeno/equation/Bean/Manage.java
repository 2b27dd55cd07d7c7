package com.galbeno.equation.Bean;

/**
 * A user that the current user invited.
 */
public class Manage {
    private String nickname;
    private String avatar;
    private String is_study;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_study() {
        return is_study;
    }
}
