/*
 * Envelope that Gson fills from a response by the named keys: a response code, a description and a
 * content value of the call's type T, all exposed through getters only.
 */
package com.melrefen.wallet.network;

import com.google.gson.annotations.SerializedName;

/**
 * @description:  返回数据类型
 */
public class ApiResponse<T> {
  @SerializedName("responseCode")
    private String responseCode;
  @SerializedName("responseDesc")
    private String responseDesc;
  @SerializedName("content")
    private T content;

    public T getContent() {
        return content;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }
}
