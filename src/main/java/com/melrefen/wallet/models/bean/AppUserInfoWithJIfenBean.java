/*
 * Holds the user profile with points and seriesDay counters, bound from JSON by Gson. The fields
 * are private, so Gson fills them by reflection without calling the setters, and callers use the
 * accessors.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    用户信息也
 */
public class AppUserInfoWithJIfenBean {
    /**
     * cardNumber : null
     * isSetPassword : false
     * loginMobile :
     * nickname :
     * points : 0
     * seriesDay : 0
     * status : true
     */

    @SerializedName("cardNumber")
    private String cardNumber;
    /**
     * The boolean accessor is isIsSetPassword, which is the field name with an is prefix added.
     */
    @SerializedName("isSetPassword")
    private boolean isSetPassword;
    @SerializedName("loginMobile")
    private String loginMobile;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Both counters are int, so a missing key gives 0, and a fractional JSON number fails parsing
     * instead of being rounded.
     */
    @SerializedName("points")
    private int points;
    @SerializedName("seriesDay")
    private int seriesDay;
    @SerializedName("status")
    private boolean status;

    /**
     * May return null, as the sample above shows cardNumber sent as null.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    public boolean isIsSetPassword() {
        return isSetPassword;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPoints() {
        return points;
    }

    public int getSeriesDay() {
        return seriesDay;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setIsSetPassword(boolean isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSeriesDay(int seriesDay) {
        this.seriesDay = seriesDay;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
