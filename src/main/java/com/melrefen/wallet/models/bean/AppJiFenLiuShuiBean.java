/*
 * Gson-mapped response holding a points total and a list of ListBean entries. Each entry records a
 * type code, its display text, a time string and a varyPoints count.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户积分流水的POJO对象的实体
 */
public class AppJiFenLiuShuiBean {

    /**
     * Stays null, not empty, when the JSON has no list key, so callers iterating it need to check
     * first.
     */
    @SerializedName("list")
    private List<ListBean> list;
    /**
     * A primitive int, so a missing points key reads 0, the same as a real zero balance.
     */
    @SerializedName("points")
    private int points;

    public List<ListBean> getList() {
        return list;
    }

    public int getPoints() {
        return points;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public static class ListBean {
        /**
         * type :
         * typeText : 还款增加积分
         * varyDate : 2017-06-26 14:00:00
         * varyPoints : 100
         */

        @SerializedName("type")
        private String type;
        @SerializedName("typeText")
        private String typeText;
        @SerializedName("varyDate")
        private String varyDate;
        /**
         * An int like points above, so a missing varyPoints reads 0. The sample's type is empty,
         * so typeText is the field that carries readable text.
         */
        @SerializedName("varyPoints")
        private int varyPoints;

        public String getType() {
            return type;
        }

        public String getTypeText() {
            return typeText;
        }

        public String getVaryDate() {
            return varyDate;
        }

        public int getVaryPoints() {
            return varyPoints;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public void setVaryDate(String varyDate) {
            this.varyDate = varyDate;
        }

        public void setVaryPoints(int varyPoints) {
            this.varyPoints = varyPoints;
        }
    }
}
