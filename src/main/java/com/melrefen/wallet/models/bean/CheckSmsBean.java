/*
 * Gson-bound reply to an SMS code check, carrying an identityAuth flag and a uid.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    验证短信验证码
 */

public class CheckSmsBean {
    /**
     * identityAuth : true
     * uid :
     */
    @SerializedName("identityAuth")
    public boolean identityAuth;
    @SerializedName("uid")
    public String uid;
}
