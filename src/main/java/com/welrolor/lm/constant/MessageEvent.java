/*
 * Carries one string message, fixed in the constructor and only read afterwards; toString prints
 * it.
 */
package com.welrolor.lm.constant;

/**
 * EventBus 消息
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MessageEvent{message='" + message + "'}";
    }
}
