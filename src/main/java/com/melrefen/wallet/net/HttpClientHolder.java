/*
 * Eagerly created singleton holding one default OkHttpClient that every get call shares; each call
 * runs a plain GET on the calling thread.
 */
package com.melrefen.wallet.net;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 不经过加密拦截器的普通 OkHttpClient，用于图片验证码等直接 GET 请求
 */
public class HttpClientHolder {

    private static final HttpClientHolder instance = new HttpClientHolder();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpClientHolder getInstance() {
        return instance;
    }

    /**
     * 同步 GET，需在子线程调用；网络失败时返回 null
     */
    public Response get(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            // HTTP error statuses still return a Response, and the caller must close it to free
            // the connection.
            return client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
