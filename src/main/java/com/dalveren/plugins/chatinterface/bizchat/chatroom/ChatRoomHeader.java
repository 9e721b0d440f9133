/*
 * The header of a biz chat's room (BizChatRoomProvider.getRoomHeader): its title, and the
 * subtitle, tag text, tag and icon that a business chat may add to it. The mask and marker are the
 * defaulted-arguments form the room providers call: the arguments they leave to their defaults
 * are passed as null, which is the default.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatRoomHeader {
    public final String title;
    public final String subtitle;
    public final String tagText;
    public final Object titleTag;
    public final Object titleIcon;

    public ChatRoomHeader(String title, String subtitle, String tagText, Object titleTag, Object titleIcon,
                          int mask, DefaultConstructorMarker marker) {
        this.title = title;
        this.subtitle = subtitle;
        this.tagText = tagText;
        this.titleTag = titleTag;
        this.titleIcon = titleIcon;
    }
}
