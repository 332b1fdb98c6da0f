/*
 * Wraps a failure cause together with an integer error code fixed at construction.
 */
package com.melrefen.wallet.network;

public class ApiException extends Exception {

    private final int errorCode;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        errorCode = code;
    }

    public void appendCode(String msg){
        msg +="(code:" + errorCode + ")";
    }
}
