/*
 * A conversation of a business chat as the chat list lists it, that its module makes a subtitle from
 * (BizChatConvHandler.getSubtitleType).
 */
package com.dalveren.plugins.chatinterface.bizchat.data;

public final class BizChatItemInfo {
}
