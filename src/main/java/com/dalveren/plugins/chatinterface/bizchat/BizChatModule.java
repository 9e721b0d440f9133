/*
 * The parts that serve one business chat (its list style, room, settings), as the registry of the
 * business chats (BizChatInterface.getBizChat) hands it out: its options, the decorator that adds
 * its scam alert to a message, its conversation info handler, its room, its chat list row style,
 * its room's extras and its settings (null where the business has none).
 */
package com.dalveren.plugins.chatinterface.bizchat;

public interface BizChatModule {

    BizChatOptions getSettings();

    BizChatSubtitleDecorator getScamAlertStyle();

    BizChatConvHandler getMessageStyle();

    BizChatRoomProvider getRoomConfig();

    BizChatHandler getListStyle();

    BizChatRoomExtras getChatRoomExtras();

    BizChatSettings getChatSettings();
}
