/*
 * The parts that serve one business chat (its list style, room, settings), as the registry of the
 * business chats (BizChatInterface.getBizChat) hands it out.
 */
package com.dalveren.plugins.chatinterface.bizchat;

public interface BizChatModule {
}
