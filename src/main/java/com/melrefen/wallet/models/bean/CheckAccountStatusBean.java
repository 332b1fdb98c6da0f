/*
 * Holds the reply to an account check (creditPhone, the isCashCredit flag and a token), which Gson
 * binds into private fields.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    校验帐号是否存在
 */

public class CheckAccountStatusBean {
    /**
     * creditPhone :
     * isCashCredit : N
     * token :
     */

    @SerializedName("creditPhone")
    private String creditPhone;
    /**
     * The flag is a String, so callers compare its text, and a null here means the key was
     * missing.
     */
    @SerializedName("isCashCredit")
    private String isCashCredit;
    /**
     * Only carried here; nothing in this class validates it.
     */
    @SerializedName("token")
    private String token;

    /**
     * 获取该手机号的用户名
     * @return
     */
    public String getCreditPhone() {
        return creditPhone;
    }

    /**
     * 是否有借款权限,N不可以申请借款，y可以申请借款
     * @return
     */
    public String getIsCashCredit() {
        return isCashCredit;
    }

    /**
     * token
     * @return
     */
    public String getToken() {
        return token;
    }

    public void setCreditPhone(String creditPhone) {
        this.creditPhone = creditPhone;
    }

    /**
     * 是否有借款权限N不可以申请借款Y可以申请借款
     * @param isCashCredit
     */
    public void setIsCashCredit(String isCashCredit) {
        this.isCashCredit = isCashCredit;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
