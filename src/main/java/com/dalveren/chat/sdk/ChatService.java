/*
 * The chat SDK's service as the chat module's component hands it out (ChatComponent.chatService).
 */
package com.dalveren.chat.sdk;

public interface ChatService {
}
