package com.galbeno.equation.Bean;

/**
 * The answer of a phone login: under "userinfo" the same session fields a WeChat login answers.
 */
public class LoginInfo {
    private WeChatLoginInfo userinfo;

    public WeChatLoginInfo getUserinfo() {
        return userinfo;
    }
}
