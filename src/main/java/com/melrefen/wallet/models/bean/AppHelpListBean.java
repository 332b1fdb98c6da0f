package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帮助中心问题列表的对象实体
 */
public class AppHelpListBean {

    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 每一项与 AppHelpDetailBean 字段相同
     */
    public static class ListBean {
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("id")
        private int id;
        @SerializedName("questionContent")
        private String questionContent;
        @SerializedName("questionTitle")
        private String questionTitle;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }
    }
}
