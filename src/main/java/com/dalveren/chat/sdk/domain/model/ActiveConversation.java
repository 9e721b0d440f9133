/*
 * The conversation that the chat SDK has open (ChatSdk.chatRepository).
 */
package com.dalveren.chat.sdk.domain.model;

public interface ActiveConversation {
}
