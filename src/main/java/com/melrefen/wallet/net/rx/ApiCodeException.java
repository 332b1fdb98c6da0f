/*
 * Unchecked exception that carries a server response code with its message; it is thrown when a
 * response code is not "200", and the observer's error handling reads it back.
 */
package com.melrefen.wallet.net.rx;

/**
 *    后台接口返回的code码不如果不是200的，就抛出此异常
 */

public class ApiCodeException extends RuntimeException{
    private String msg;

    private String code;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
    public ApiCodeException(String code, String msg) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }
}
