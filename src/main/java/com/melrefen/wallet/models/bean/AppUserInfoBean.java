/*
 * Holds the user's credit-limit summary, which Gson fills from JSON through the @SerializedName
 * keys. Every field is public, so Gson and callers can read and write them directly. The getters
 * and setters only pass values through and add no checks. Most limits and statuses arrive as text
 * rather than numbers.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    总额度查询
 */

public class AppUserInfoBean {

    /**
     * Kept as a String exactly as sent. It is null when the key is absent and must be parsed
     * before any arithmetic.
     */
    @SerializedName("availableCashLimit")
    public String availableCashLimit;
    @SerializedName("availableLimit")
    public String availableLimit;
    /**
     * Status fields are free text, and no set of allowed values is enforced here.
     */
    @SerializedName("cashCreditStatus")
    public String cashCreditStatus;
    /**
     * The one numeric amount. An absent key leaves it at 0.0, which looks the same as a real zero
     * payment.
     */
    @SerializedName("dailyPayment")
    public double dailyPayment;
    /**
     * Text form of the daily payment, set independently of dailyPayment; nothing here keeps the
     * two in step.
     */
    @SerializedName("dailyPaymentStr")
    public String dailyPaymentStr;
    /**
     * Primitive boolean, so a missing key reads as false rather than unknown.
     */
    @SerializedName("hasLoanDue")
    public boolean hasLoanDue;
    @SerializedName("hiAvailableCashLimit")
    public String hiAvailableCashLimit;
    @SerializedName("hiCreditStatus")
    public String hiCreditStatus;
    @SerializedName("hiTotalLimit")
    public String hiTotalLimit;
    @SerializedName("isCashCredit")
    public String isCashCredit;
    @SerializedName("isHiCredit")
    public String isHiCredit;
    /**
     * Flag kept as text like isCashCredit and isHiCredit, so it is compared as a String rather
     * than a boolean.
     */
    @SerializedName("isTicketCredit")
    public String isTicketCredit;
    /**
     * A preformatted string; no date parsing happens in this class.
     */
    @SerializedName("lateRepayDateStr")
    public String lateRepayDateStr;
    @SerializedName("ticketCreditStatus")
    public String ticketCreditStatus;
    @SerializedName("totalLimit")
    public String totalLimit;
    /**
     * Raw text, with no unit or format checked here.
     */
    @SerializedName("validPeriod")
    public String validPeriod;

    /**
     * 现金额度
     * @return
     */
    public String getAvailableCashLimit() {
        return availableCashLimit;
    }

    /**
     * 机票额度
     * @return
     */
    public String getAvailableLimit() {
        return availableLimit;
    }

    public String getCashCreditStatus() {
        return cashCreditStatus;
    }

    public double getDailyPayment() {
        return dailyPayment;
    }

    public String getDailyPaymentStr() {
        return dailyPaymentStr;
    }

    /**
     *惠币额度
     * @return
     */
    public String getHiAvailableCashLimit() {
        return hiAvailableCashLimit;
    }

    public String getHiCreditStatus() {
        return hiCreditStatus;
    }

    public String getHiTotalLimit() {
        return hiTotalLimit;
    }

    /**
     * 是否可以获取现金,Y可以有现金额度，N不可以有现金额度
     * @return
     */
    public String getIsCashCredit() {
        return isCashCredit;
    }

    /**
     * 是否可以获取惠币 Y可以有惠币额度，N不可以有惠币额度
     * @return
     */
    public String getIsHiCredit() {
        return isHiCredit;
    }

    public String getIsTicketCredit() {
        return isTicketCredit;
    }

    public String getLateRepayDateStr() {
        return lateRepayDateStr;
    }

    public String getTicketCreditStatus() {
        return ticketCreditStatus;
    }

    /**
     * 总额度
     * @return
     */
    public String getTotalLimit() {
        return totalLimit;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    /**
     * The getter is named isHasLoanDue because the field itself starts with has. Bean
     * introspection therefore sees a boolean property named hasLoanDue.
     */
    public boolean isHasLoanDue() {
        return hasLoanDue;
    }

    /**
     * 现金额度
     * @param availableCashLimit
     */
    public void setAvailableCashLimit(String availableCashLimit) {
        this.availableCashLimit = availableCashLimit;
    }

    /**
     * 机票额度
     * @param availableLimit
     */
    public void setAvailableLimit(String availableLimit) {
        this.availableLimit = availableLimit;
    }

    public void setCashCreditStatus(String cashCreditStatus) {
        this.cashCreditStatus = cashCreditStatus;
    }

    /**
     * Setters only assign. They do not update the matching String fields or validate values.
     */
    public void setDailyPayment(double dailyPayment) {
        this.dailyPayment = dailyPayment;
    }

    public void setDailyPaymentStr(String dailyPaymentStr) {
        this.dailyPaymentStr = dailyPaymentStr;
    }

    public void setHasLoanDue(boolean hasLoanDue) {
        this.hasLoanDue = hasLoanDue;
    }

    /**
     * 惠币额度
     * @param hiAvailableCashLimit
     */
    public void setHiAvailableCashLimit(String hiAvailableCashLimit) {
        this.hiAvailableCashLimit = hiAvailableCashLimit;
    }

    public void setHiCreditStatus(String hiCreditStatus) {
        this.hiCreditStatus = hiCreditStatus;
    }

    public void setHiTotalLimit(String hiTotalLimit) {
        this.hiTotalLimit = hiTotalLimit;
    }

    /**
     * 是否可以获取现金Y可以有现金额度N不可以有现金额度
     * @param isCashCredit
     */
    public void setIsCashCredit(String isCashCredit) {
        this.isCashCredit = isCashCredit;
    }

    /**
     * 是否可以获取惠币Y可以有惠币额度，N不可以有惠币额度
     * @param isHiCredit
     */
    public void setIsHiCredit(String isHiCredit) {
        this.isHiCredit = isHiCredit;
    }

    public void setIsTicketCredit(String isTicketCredit) {
        this.isTicketCredit = isTicketCredit;
    }

    public void setLateRepayDateStr(String lateRepayDateStr) {
        this.lateRepayDateStr = lateRepayDateStr;
    }

    public void setTicketCreditStatus(String ticketCreditStatus) {
        this.ticketCreditStatus = ticketCreditStatus;
    }

    /**
     * 总额度
     * @param totalLimit
     */
    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }
}
