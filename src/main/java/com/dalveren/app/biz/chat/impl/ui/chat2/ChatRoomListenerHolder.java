/*
 * Implements ChatRoomCallback around a held ChatRoomView and overrides no callback methods itself.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

public final class ChatRoomListenerHolder implements ChatRoomCallback {
  public final ChatRoomView view;

  public ChatRoomListenerHolder(ChatRoomView view) {
    this.view = view;
  }
}
