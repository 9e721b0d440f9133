package com.dalveren.plugins.chatinterface.bizchat.data;

/**
 * The data of a business chat conversation that its business module parses from the conversation's
 * info (affiliate, official, AI chats...).
 */
public interface BizChatInfo {
}
