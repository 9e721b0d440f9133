/*
 * How a biz chat's row shows in the chat list: the name and its colour, the tag beside the name
 * with its text and border colours, and the icon after the name. A list style
 * (BizChatHandler.createChatListItem) makes one per row. The mask and marker are the
 * defaulted-arguments form the list styles call: the arguments they leave to their defaults
 * are passed as null or 0, which are the defaults.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatListItem {
    public final CharSequence name;
    public final int nameColor;
    public final String tagText;
    public final int tagTextColor;
    public final int tagBorderColor;
    public final Integer tagBackgroundColor;
    public final Integer iconRes;

    public ChatListItem(CharSequence name, int nameColor, String tagText, int tagTextColor, int tagBorderColor,
                        Integer tagBackgroundColor, Integer iconRes, int mask, DefaultConstructorMarker marker) {
        this.name = name;
        this.nameColor = nameColor;
        this.tagText = tagText;
        this.tagTextColor = tagTextColor;
        this.tagBorderColor = tagBorderColor;
        this.tagBackgroundColor = tagBackgroundColor;
        this.iconRes = iconRes;
    }

    /** A row with no tag background and no icon. */
    public ChatListItem(CharSequence name, int nameColor, String tagText, int tagTextColor, int tagBorderColor) {
        this(name, nameColor, tagText, tagTextColor, tagBorderColor, null, null, 96, null);
    }
}
