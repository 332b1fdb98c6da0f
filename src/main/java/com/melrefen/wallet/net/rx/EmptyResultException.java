/*
 * Unchecked exception raised when a response succeeds but carries no content; its message is
 * passed to onNullResultExe.
 */
package com.melrefen.wallet.net.rx;

/**
 *    后台返回的code码为200，result为空时，抛出此异常
 */

public class EmptyResultException extends RuntimeException{
    private String msg;

    public  String getMsg() {
        return msg;
    }
    public EmptyResultException(String msg) {
        super(msg);
        this.msg = msg;
    }
}
