package com.galbeno.equation.deprecated;

/**
 * The server's envelope: code 1 is success, any other code a failure whose msg is shown.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
