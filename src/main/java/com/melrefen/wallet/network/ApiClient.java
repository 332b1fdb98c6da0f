package com.melrefen.wallet.network;

import com.melrefen.wallet.endpoint.EndpointFactory;

import d.n;

public class ApiClient {
    private n retrofit;

    /**
     * Private, so the holder class creates the only instance on the first getInstance call.
     */
    private ApiClient() {
        n.b_2 builder = new n.b_2();
        builder.c(EndpointFactory.create().getWebBaseUrl());
        builder.a(d.q.a.h.d());
        builder.b(GsonConverterFactory.create(ApiInterceptor.getInstance().getGson()));
        // HttpContractClient.register must already have run for ApiInterceptor. Otherwise
        // forContract returns null here.
        builder.g(
                HttpContractClient.forContract(
                        ApiInterceptor.class
                ).getClient());
        retrofit = builder.e();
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


    public n getRetrofit(){
        return retrofit;
    }
}
