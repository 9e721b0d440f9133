/*
 * What the host app does for the chat SDK's screens (ChatSdk.hostDelegate).
 */
package com.dalveren.chat.sdk;

public interface ChatHostDelegate {
}
