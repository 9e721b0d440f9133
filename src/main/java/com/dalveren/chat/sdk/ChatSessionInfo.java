/*
 * Immutable holder of a session id with non-null title and subtitle; equals is not overridden, so
 * two instances with the same values still compare unequal.
 */
package com.dalveren.chat.sdk;

import org.jetbrains.annotations.NotNull;

public final class ChatSessionInfo {
  public final long sessionId;
  @NotNull
  public final String title;
  @NotNull
  public final String subtitle;

  public ChatSessionInfo(long sessionId, @NotNull String title, @NotNull String subtitle) {
    this.sessionId = sessionId;
    this.title = title;
    this.subtitle = subtitle;
  }
}
