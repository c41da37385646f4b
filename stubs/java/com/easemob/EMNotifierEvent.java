/*
 * Stand-in for the Easemob chat SDK (com.easemob), which no registry serves.
 * One chat event; the stand-in only sends EventNewMessage, whose data is the received EMMessage.
 */
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage
    }

    private final Object data;

    public EMNotifierEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
