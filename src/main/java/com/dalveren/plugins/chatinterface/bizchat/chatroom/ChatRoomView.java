/*
 * The tracking event that a biz chat's room makes from its tracking data
 * (BizChatRoomProvider.createRoomView): the page section, the event's name and its parameters.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import java.util.Map;

public final class ChatRoomView {
    public final String pageSection;
    public final String eventName;
    public final Map<String, Object> params;

    public ChatRoomView(String pageSection, String eventName, Map<String, Object> params) {
        this.pageSection = pageSection;
        this.eventName = eventName;
        this.params = params;
    }
}
