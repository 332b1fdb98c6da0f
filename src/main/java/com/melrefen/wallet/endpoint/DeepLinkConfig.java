/*
 * Holds one fixed deep-link URL whose params value carries JSON with backslash-escaped quotes.
 */
package com.melrefen.wallet.endpoint;

public class DeepLinkConfig {
    public static String TICKET_URL= "walletapp://app.example?url=/book/selector&actionType=localPage&params={\\\"depCode\\\":\\\"PEK\\\",\\\"dstCode\\\":\\\"HAK\\\"}";
}
