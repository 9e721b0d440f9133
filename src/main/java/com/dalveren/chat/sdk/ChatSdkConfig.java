/*
 * The chat SDK's sync cursor that its local store keeps (ChatLocalDataSource.saveCursor).
 */
package com.dalveren.chat.sdk;

public final class ChatSdkConfig {
}
