/*
 * Gson-mapped login reply with public fields: two Strings, token and appToken, and five boolean
 * flags, each of which reads false when its key is absent.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

public class AppLoginByCodeBean {

    @SerializedName("isNeed2CreditPage")
    public boolean isNeed2CreditPage; //是否需要跳转授信额度确认页

    @SerializedName("setLoginPassword")
    public boolean setLoginPassword;//是否初次登录设置密码   true：需要重新设置密码

    @SerializedName("token")
    public String token;//用户临时token

    @SerializedName("newUser")
    public boolean newUser; //不是老客标示

    @SerializedName("isNeed2Sign")
    public boolean isNeed2Sign;  //false：不需要签约  true：需要签约

    @SerializedName("appToken")
    public String appToken;

    @SerializedName("isNeed2SignCustomerAuth")
    public boolean isNeed2SignCustomerAuth; //是否需要签署客户授权

}
