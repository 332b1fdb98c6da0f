/*
 * Holds a token that Gson reads from the JSON key named key.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    更新H5页面token
 */

public class UpdateH5TokenBean {
    /**
     * Changing the annotation changes the wire key, while renaming the field does not.
     */
    @SerializedName("key")
    public String token;
}
