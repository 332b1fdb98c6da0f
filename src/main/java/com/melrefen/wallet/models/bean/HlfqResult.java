/*
 * Generic response envelope read by Jackson, pairing a response code and description with a
 * payload of type T.
 */
package com.melrefen.wallet.models.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are skipped instead of failing deserialisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HlfqResult<T> {

    @JsonProperty("responseCode")
    public String responseCode;           //响应编码
    @JsonProperty("responseDesc")
    public String responseDesc;          //响应描述

    /**
     * Type erasure hides T, so Jackson needs a full type reference to bind content; otherwise
     * content becomes a plain map.
     */
    @JsonProperty("content")
    public T content;               //业务报文


}
