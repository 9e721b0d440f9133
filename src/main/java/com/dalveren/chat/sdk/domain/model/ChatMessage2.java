/*
 * A chat message as the chat SDK hands it out (ChatRepository) and hands it to the host's event
 * callback (ChatEventCallback): its ids, its business and conversation, who sent it, its type and
 * its flags (bit 32: its translation is shown); a fallback message (FallbackMessage) and a custom-type
 * one (TextMessageModel) extend it.
 */
package com.dalveren.chat.sdk.domain.model;

public class ChatMessage2 {
    public long messageId;
    public int messageType;
    public int bizId;
    public long conversationId;
    public long bizConversationId;
    public long referenceId;
    public boolean isSender;
    public int flags;
    public boolean isCustomType;
    public boolean isFallback;
}
