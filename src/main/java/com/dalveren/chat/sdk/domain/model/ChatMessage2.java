/*
 * A chat message as the SDK's repository hands it out (ChatRepository).
 */
package com.dalveren.chat.sdk.domain.model;

public final class ChatMessage2 {
}
