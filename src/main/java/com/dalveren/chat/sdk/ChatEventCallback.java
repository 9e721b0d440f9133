/*
 * Receives the chat SDK's events (ChatSdk.eventCallback).
 */
package com.dalveren.chat.sdk;

public interface ChatEventCallback {
}
