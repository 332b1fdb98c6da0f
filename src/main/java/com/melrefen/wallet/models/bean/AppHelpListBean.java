/*
 * Gson parses the response's list array into ListBean items that carry their inherited fields.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帮助中心问题列表的对象实体
 */
public class AppHelpListBean {

    @SerializedName("list")
    private List<ListBean> list;

    /**
     * Null when the response has no list field.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * 每一项与 AppHelpDetailBean 字段相同
     */
    public static class ListBean extends AppHelpDetailBean {
    }
}
