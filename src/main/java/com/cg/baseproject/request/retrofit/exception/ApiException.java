// ApiException: a failed server answer; the message is the server's msg.
package com.cg.baseproject.request.retrofit.exception;

public class ApiException extends RuntimeException {
    public ApiException(String msg) {
        super(msg);
    }
}
