package com.melrefen.wallet.endpoint;

/**
 * Base URLs of the web pages and of the API.
 */
public abstract class Endpoint {

    /**
     * DefaultEndpoint returns the same host from both getters.
     */
    public abstract String getWebBaseUrl();

    public abstract String getApiBaseUrl();

    public String getBaseUrl() {
        return getWebBaseUrl();
    }
}
