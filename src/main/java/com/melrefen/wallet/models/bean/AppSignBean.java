/*
 * Gson maps the response's key field onto a single string, read through getKey.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    签到
 */

public class AppSignBean {
    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
