/*
 * Gives repository subclasses a typed service interface built from the shared ApiClient Retrofit
 * instance.
 */
package com.melrefen.wallet.api;

import com.melrefen.wallet.network.ApiClient;

public abstract class BaseRepository {
    /**
     * 生成Service
     */
    protected <T> T createService(final Class<T> clazz) {
        return ApiClient.getInstance().getRetrofit().create(clazz);
    }
}
