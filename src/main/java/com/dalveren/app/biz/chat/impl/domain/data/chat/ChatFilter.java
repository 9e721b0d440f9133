/* A filter of the chat list, with the name its tracking gives it; DEFAULT filters nothing. */
package com.dalveren.app.biz.chat.impl.domain.data.chat;

public class ChatFilter {

    public static final ChatFilter DEFAULT = new ChatFilter("all");

    public final String trackingName;

    public ChatFilter(String trackingName) {
        this.trackingName = trackingName;
    }
}
