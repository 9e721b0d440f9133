/*
 * Message model whose construction passes null to its superclass constructor.
 */
package com.dalveren.chat.sdk.domain.model;

import com.dalveren.sdk.modules.chat.ChatRoomState;
import com.dalveren.sdk.modules.chat.SdkChatMessage;
import com.dalveren.sdk.modules.chat.SdkChatModule;

/**
 * Contract that maps one SDK chat message, together with the chat module, to a chat room state.
 */
public interface MessageMapper {
    ChatRoomState mapMessage(SdkChatMessage msg, SdkChatModule chat);
}
