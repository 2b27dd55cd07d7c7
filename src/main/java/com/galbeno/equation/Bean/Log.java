/*
 * Holds one balance log row as four strings read through getters; nothing here parses the signed
 * amount or the time.
 */
package com.galbeno.equation.Bean;

/**
 * A balance log row; amount is signed.
 */
public class Log {
    private String amount;
    private String after;
    private String memo;
    private String createtime;

    public String getAmount() {
        return amount;
    }

    public String getAfter() {
        return after;
    }

    public String getMemo() {
        return memo;
    }

    public String getCreatetime() {
        return createtime;
    }
}
