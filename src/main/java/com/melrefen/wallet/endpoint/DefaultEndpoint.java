/*
 * Both getters read the wallet.baseUrl system property and fall back to the same fixed address, so
 * the web and API URLs always match.
 */
package com.melrefen.wallet.endpoint;

public class DefaultEndpoint extends Endpoint {

    @Override
    public String getWebBaseUrl() {
        return System.getProperty("wallet.baseUrl", "https://wallet.example");
    }

    @Override
    public String getApiBaseUrl() {
        return System.getProperty("wallet.baseUrl", "https://wallet.example");
    }
}
