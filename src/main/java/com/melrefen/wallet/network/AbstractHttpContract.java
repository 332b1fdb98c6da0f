package com.melrefen.wallet.network;

/**
 * 拦截器的父类:
 */
public abstract class AbstractHttpContract implements HttpContract {
}
