/*
 * Which members a cleanup of the SDK's local store may remove.
 */
package com.dalveren.plugins.chatinterface.cleanup;

public interface CleanupMemberFilter {
}
