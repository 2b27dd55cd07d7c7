package com.galbeno.equation.Bean;

import java.io.Serializable;

/**
 * An Alipay account. Serializable, since it travels in the "ali" extra.
 */
public class AliAccount implements Serializable {
    private String id;
    private String account_name;
    private String account_number;

    public String getId() {
        return id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_number() {
        return account_number;
    }
}
