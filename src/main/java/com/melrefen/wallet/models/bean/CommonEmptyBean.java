package com.melrefen.wallet.models.bean;

/**
 * @desc    空返回
 */

public class CommonEmptyBean {

}
