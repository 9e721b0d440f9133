/*
 * A chat message as the chat SDK hands it out (ChatRepository) and hands it to the host's event
 * callback (ChatEventCallback): its ids, its business and conversation, who sent it, its type and
 * its flags (bit 32: its translation is shown).
 */
package com.dalveren.chat.sdk.domain.model;

public final class ChatMessage2 {
    public long messageId;
    public int messageType;
    public int bizId;
    public long conversationId;
    public long bizConversationId;
    public long referenceId;
    public boolean isSender;
    public int flags;
}
