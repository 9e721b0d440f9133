/*
 * The chat SDK's local store service, as its component hands it out (ChatSdk.getLocalStore).
 */
package com.dalveren.chat.sdk.di;

public interface ChatService2 {
}
