/*
 * Carries the server reply after an upload, which Gson binds into private fields: bank card
 * details, two sync flags, two credit amounts and a signing flag. Outside code reads it through
 * the getters, and the setters just assign.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    上传降级的返回参数
 */
public class UploadLiveFaceBean {
    /**
     * agreementBindCard :
     * bankCardNo :
     * bindRepayBankCard :
     * cashSync : true
     * creditCash : 10000
     * creditHra : 0
     * hraSync : false
     * isNeed2Sign : false
     */

    @SerializedName("agreementBindCard")
    private String agreementBindCard;
    @SerializedName("bankCardNo")
    private String bankCardNo;
    @SerializedName("bindRepayBankCard")
    private String bindRepayBankCard;
    /**
     * Primitive flags read as false when their key is missing.
     */
    @SerializedName("cashSync")
    private boolean cashSync;
    /**
     * Amounts are String fields even though the sample sends numbers. Gson accepts a JSON number
     * for a String field, so 10000 arrives as "10000", and callers parse it before any arithmetic.
     */
    @SerializedName("creditCash")
    private String creditCash;
    @SerializedName("creditHra")
    private String creditHra;
    @SerializedName("hraSync")
    private boolean hraSync;
    /**
     * The JSON key isNeed2Sign is bound to a field named need2Sign. The accessor isNeed2Sign and
     * the setter setNeed2Sign follow the field rather than the key. Renaming the field keeps the
     * wire name as long as the annotation stays.
     */
    @SerializedName("isNeed2Sign")
    private boolean need2Sign;

    public String getAgreementBindCard() {
        return agreementBindCard;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBindRepayBankCard() {
        return bindRepayBankCard;
    }

    /**
     * 现金是否同步
     * @return
     */
    public boolean isCashSync() {
        return cashSync;
    }

    public String getCreditCash() {
        return creditCash;
    }

    /**
     * 额度
     * @return
     */
    public String getCreditHra() {
        return creditHra;
    }

    /**
     * 机票是否同步
     * @return
     */
    public boolean isHraSync() {
        return hraSync;
    }

    public boolean isNeed2Sign() {
        return need2Sign;
    }

    public void setAgreementBindCard(String agreementBindCard) {
        this.agreementBindCard = agreementBindCard;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBindRepayBankCard(String bindRepayBankCard) {
        this.bindRepayBankCard = bindRepayBankCard;
    }

    public void setCashSync(boolean cashSync) {
        this.cashSync = cashSync;
    }

    public void setCreditCash(String creditCash) {
        this.creditCash = creditCash;
    }

    public void setCreditHra(String creditHra) {
        this.creditHra = creditHra;
    }

    public void setHraSync(boolean hraSync) {
        this.hraSync = hraSync;
    }

    public void setNeed2Sign(boolean need2Sign) {
        this.need2Sign = need2Sign;
    }
}
