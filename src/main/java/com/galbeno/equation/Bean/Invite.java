package com.galbeno.equation.Bean;

/**
 * The user's invite link.
 */
public class Invite {
    private String inviter_url;

    public String getInviter_url() {
        return inviter_url;
    }
}
