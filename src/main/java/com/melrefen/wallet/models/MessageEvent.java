/*
 * Wraps one string set in the constructor and exposed read-only through getMessage.
 */
package com.melrefen.wallet.models;

/**
 * EventBus 消息，订阅者按 message 区分
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
