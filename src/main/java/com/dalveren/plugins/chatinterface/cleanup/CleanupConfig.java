/*
 * The settings of a cleanup of a chat's messages (ChatRepository.cleanupMessages).
 */
package com.dalveren.plugins.chatinterface.cleanup;

public final class CleanupConfig {
}
