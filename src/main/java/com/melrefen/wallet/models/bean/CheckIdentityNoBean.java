/*
 * Receives the uid that Gson binds from an identity-number check reply.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    验证身份信息
 */

public class CheckIdentityNoBean {
    @SerializedName("uid")
    public String uid;
}
