/*
 * The host app's callbacks for the chat SDK's events (ChatSdk.hostCallback).
 */
package com.dalveren.chat.sdk;

public interface ChatHostCallback {
}
