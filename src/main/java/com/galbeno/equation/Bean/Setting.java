package com.galbeno.equation.Bean;

/**
 * Server settings; withdrawal_rate is an integer percent.
 */
public class Setting {
    private String withdrawal_rate;

    public String getWithdrawal_rate() {
        return withdrawal_rate;
    }
}
