/*
 * Carries what RouteNavigator needs to build a Postcard: path or uri, tag, extras, flags, timeout
 * and greenChannel. Instances come only from newBuilder then build, which copies the builder's
 * values. The builder exposes only setPath and putExtra, so the rest keep builder defaults (flags
 * -1, timeout 300, no tag) unless its public path or uri field is assigned directly.
 */
package com.melrefen.wallet.router;

import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 路由请求的具体参数封装对象
 * 通过Builder模式完成对象的创建调用
 */

public class RouteRequest {

    /**
     * 路由的path
     */
    public String path;
    /**
     * 路由的uri 与 path 至少需要一个
     */
    public Uri uri;
    /**
     * 路由的标签
     */
    public Object tag;
    /**
     * 路由的参数扩展对象
     */
    public Bundle extras;
    /**
     * 路由的flags
     */
    public int flags = -1;
    /**
     * 路由的超时时间 默认为300
     */
    public int timeout = 300;
    /**
     * 路由的绿色通道, 默认false
     */
    public boolean greenChannel;

    /**
     * @param requestBuilder 请求Builder对象 作为参数通过构造函数注入
     */
    private RouteRequest(final RouteRequestBuilder requestBuilder) {
        this.path = requestBuilder.path;
        this.uri = requestBuilder.uri;
        this.tag = requestBuilder.tag;
        // The Bundle is shared by reference, so putExtra calls on the same builder after build
        // also change this request's extras.
        this.extras = requestBuilder.extras;
        this.flags = requestBuilder.flags;
        this.timeout = requestBuilder.timeout;
        this.greenChannel = requestBuilder.greenChannel;
    }

    /**
     * 构造RouteRequest的封装类
     */
    public static final class RouteRequestBuilder {
        public String path;
        public Uri uri;
        private Object tag;
        private Bundle extras;
        private int flags;
        private int timeout;
        private boolean greenChannel;

        private RouteRequestBuilder() {
            // Starting with an empty Bundle means extras is never null right after build, so
            // RouteNavigator always applies it.
            extras = new Bundle();
            flags = -1;
            timeout = 300;
        }

        /**
         * @return 返回一个 RouteRequest
         */
        public RouteRequest build() {
            return new RouteRequest(this);
        }

        /**
         * @param path 跳转路径
         * @return 返回当前的Builder对象, 以此进行连贯操作
         */
        public RouteRequestBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * @param key    跳转扩展参数的键
         * @param serial 跳转扩展参数的值
         * @return 返回当前的Builder, 以此进行连贯操作
         */
        public RouteRequestBuilder putExtra(String key, Serializable serial) {
            extras.putSerializable(key, serial);
            return this;
        }
    }

    /**
     * 通过调用方法 创建一个构建RouteRequest的封装Builder
     *
     * @return route request builder
     */
    public static RouteRequestBuilder newBuilder() {
        return new RouteRequestBuilder();
    }
}
