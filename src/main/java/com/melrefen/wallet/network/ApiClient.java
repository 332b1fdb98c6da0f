/*
 * Builds one shared Retrofit instance, created lazily on the first getInstance call through the
 * holder-class idiom. It points at the web base URL, adapts calls to RxJava 2 types, converts
 * bodies with GsonConverterFactory using ApiInterceptor's Gson, and sends them through the OkHttp
 * client registered for ApiInterceptor.
 */
package com.melrefen.wallet.network;

import com.melrefen.wallet.endpoint.EndpointFactory;

import retrofit2.Retrofit;

public class ApiClient {
    private Retrofit retrofit;

    private ApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(EndpointFactory.create().getWebBaseUrl());
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(ApiInterceptor.getInstance().getGson()));
        // forContract returns null unless HttpContractClient.register got an ApiInterceptor first,
        // so that registration must happen before the first getInstance call.
        builder.client(
                HttpContractClient.forContract(
                        ApiInterceptor.class
                ).getClient());
        retrofit = builder.build();
    }

    /**
     * 获取单例
     *
     * @return ApiClient
     */
    public static ApiClient getInstance() {
        return ApiClientInstanceHolder.instance;
    }

    private static class ApiClientInstanceHolder {
        private static ApiClient instance = new ApiClient();
    }


    public Retrofit getRetrofit(){
        return retrofit;
    }
}
