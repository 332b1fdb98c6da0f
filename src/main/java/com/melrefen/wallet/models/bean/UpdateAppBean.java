/*
 * Describes an app update returned by the server, which Gson binds into private fields.
 * Everything, including times and version numbers, stays as text.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    更新
 */

public class UpdateAppBean {
    /**
     * content : xxxxxxxxxxxx
     * createTime : 2017-04-04 02:04:45
     * platform : android
     * url : fwefqw
     * versionNo : 1.0.0
     * versionNoLocal : 1.1.0
     */

    @SerializedName("content")
    private String content;
    /**
     * createTime is not parsed into a date here, so callers get the raw string.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("platform")
    private String platform;
    /**
     * Used as given; this class does not check that it is a well-formed URL.
     */
    @SerializedName("url")
    private String url;
    /**
     * Versions are plain strings, so comparing them needs splitting on the dots; plain string
     * order ranks 1.10.0 below 1.9.0.
     */
    @SerializedName("versionNo")
    private String versionNo;
    @SerializedName("versionNoLocal")
    private String versionNoLocal;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionNoLocal() {
        return versionNoLocal;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionNoLocal(String versionNoLocal) {
        this.versionNoLocal = versionNoLocal;
    }
}
