/*
 * Shows the go-to-last-message button when the list's first visible position is above 1 and the
 * hidden flag is off; otherwise it sets the button gone (8).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

public final class ChatScrollButtonUpdater implements Runnable {
  public final ChatRoomView view;

  public ChatScrollButtonUpdater(ChatRoomView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    ChatRoomView view = this.view;
    int findFirstVisibleItemPosition = view.layoutManager.findFirstVisibleItemPosition();
    view.goToLastMessage.setVisibility(findFirstVisibleItemPosition > 1 && !view.goToLastMessageHidden ? 0 : 8);
  }
}
