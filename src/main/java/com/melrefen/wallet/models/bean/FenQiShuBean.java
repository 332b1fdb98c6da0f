/*
 * Plain option object holding qiShu as text with a selected flag that starts false. It has no JSON
 * key annotations.
 */
package com.melrefen.wallet.models.bean;

/**
 * @desc    期数
 */
public class FenQiShuBean {
    public boolean isSelected = false;
    public String qiShu;

    public String getQiShu() {
        return qiShu;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setQiShu(String qiShu) {
        this.qiShu = qiShu;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
