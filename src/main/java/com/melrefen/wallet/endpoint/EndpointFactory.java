/*
 * Always returns a new DefaultEndpoint; ApiClient takes its web base URL.
 */
package com.melrefen.wallet.endpoint;

public class EndpointFactory {
    public static Endpoint create() {
        return new DefaultEndpoint();
    }
}
