/*
 * The chat SDK's session settings that the host hands in (ChatSdk.sessionManager).
 */
package com.dalveren.chat.sdk;

public interface ChatConfig {
}
