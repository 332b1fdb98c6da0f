/*
 * Gson fills the three fields by their @SerializedName keys. responseCode is kept as a String, and
 * the image sits one level down, so callers read it through getContent().getImage().
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc    图片验证码（/api/loginCaptcha 的原始返回）
 */

public class AppCodePcBean {
    /**
     * responseCode : 200
     * responseDesc :
     * content : {"image":"Base64 PNG"}
     */

    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("responseDesc")
    private String responseDesc;
    /**
     * Null when the response has no content object, because Gson leaves absent fields unset.
     */
    @SerializedName("content")
    private ContentBean content;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }
    }
}
