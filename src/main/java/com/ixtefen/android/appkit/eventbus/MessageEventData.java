package com.ixtefen.android.appkit.eventbus;

/** The payload an event carries. */
public class MessageEventData {

    public Object data;

    public MessageEventData() {
    }

    public MessageEventData(Object data) {
        this.data = data;
    }
}
