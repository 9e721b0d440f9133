/*
 * The state of a business chat's cleanup (ChatSdkListener.getChatStatus).
 */
package com.dalveren.plugins.chatinterface.cleanup;

public final class CleanupStatus {
}
