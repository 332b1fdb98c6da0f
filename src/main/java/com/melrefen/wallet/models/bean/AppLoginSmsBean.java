/*
 * Gson-mapped reply with one newUser flag, false when absent.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

public class AppLoginSmsBean {

    @SerializedName("newUser")
    public boolean newUser; //不是老客标示
}
