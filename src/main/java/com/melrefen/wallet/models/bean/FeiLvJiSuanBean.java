/*
 * Wraps a list of per-period rows that Gson reads from the JSON array under the key named key.
 * Each KeyBean is one row with interest, principal, periodAmt and periodNo.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeiLvJiSuanBean {

    /**
     * Null when the key is absent, so callers need a null check before iterating.
     */
    @SerializedName("key")
    private List<KeyBean> key;

    public List<KeyBean> getKey() {
        return key;
    }

    public void setKey(List<KeyBean> key) {
        this.key = key;
    }

    /**
     * Static nested class, so Gson can construct it without an enclosing instance.
     */
    public static class KeyBean {

        @SerializedName("interest")
        private double interest;
        @SerializedName("periodAmt")
        private String periodAmt;
        /**
         * Period number kept as text, so sorting it as a String puts 10 before 2.
         */
        @SerializedName("periodNo")
        private String periodNo;
        @SerializedName("principal")
        private double principal;

        public double getInterest() {
            return interest;
        }

        public String getPeriodAmt() {
            return periodAmt;
        }

        public String getPeriodNo() {
            return periodNo;
        }

        public double getPrincipal() {
            return principal;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public void setPeriodAmt(String periodAmt) {
            this.periodAmt = periodAmt;
        }

        public void setPeriodNo(String periodNo) {
            this.periodNo = periodNo;
        }

        public void setPrincipal(double principal) {
            this.principal = principal;
        }
    }
}
