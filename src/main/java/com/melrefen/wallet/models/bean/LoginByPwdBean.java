/*
 * Gson-bound reply to a password login, giving appToken, token and three isNeed2 flags. It
 * implements Serializable, so every field type must stay serialisable.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @desc    校验登陆密码
 */

public class LoginByPwdBean implements Serializable {
    /**
     * appToken :
     * isNeed2CreditPage : false
     * isNeed2Sign : false
     * isNeed2SignCustomerAuth : false
     * token :
     */

    @SerializedName("appToken")
    public String appToken;
    @SerializedName("isNeed2CreditPage")
    public boolean isNeed2CreditPage;
    @SerializedName("isNeed2Sign")
    public boolean isNeed2Sign;
    @SerializedName("isNeed2SignCustomerAuth")
    public boolean isNeed2SignCustomerAuth;
    @SerializedName("token")
    public String token;
}
