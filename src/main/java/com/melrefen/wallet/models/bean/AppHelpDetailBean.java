/*
 * Gson-mapped record for one help centre entry: an id, a creation time, a question title and
 * content, each bound by @SerializedName to the JSON key of the same name.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取帮助中心的详情的对象实体
 */
public class AppHelpDetailBean {

    @SerializedName("createTime")
    private String createTime;
    /**
     * As a primitive int, id reads 0 when the JSON omits it, while the String fields stay null.
     */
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

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }
}
