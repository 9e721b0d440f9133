/*
 * Finds the first message in the presenter's list that refers to an item or an order and builds a
 * ChatIntention from it and the user's shop id. It then posts the intention to the callback
 * through the presenter's main handler. When no message qualifies, or the list is null, the
 * intention carries zero item and order ids.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.os.Handler;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;

import java.util.ArrayList;
import java.util.Iterator;

public final class LatestMessageRefTask implements Runnable {
  public final ChatPresenter chatPresenter;
  public final ChatPresenter.SendTextListener callback;

  public LatestMessageRefTask(ChatPresenter chatPresenter, ChatPresenter.SendTextListener callback) {
    this.chatPresenter = chatPresenter;
    this.callback = callback;
  }

  @Override
  public final void run() {
    ChatPresenter presenter = this.chatPresenter;
    ArrayList<ChatMessage> arrayList = presenter.messages;
    ChatMessage msg = null;
    // Find the first message that refers to an item or an order.
    if (arrayList != null) {
      // Iterates over a copy, so changes to presenter.messages during the scan don't affect the
      // iteration.
      Iterator<ChatMessage> iterator = new ArrayList<>(presenter.messages).iterator();
      while (true) {
        if (iterator.hasNext()) {
          ChatMessage message = iterator.next();
          if (message != null && (message.getRefItemId() > 0L || message.getRefOrderId() > 0L)) {
            msg = message;
            break;
          }
        } else {
          break;
        }
      }
    }

    // Example: a first match with item 0 and order 55 gives an intention of item 0, the user's
    // shop id and order 55.
    ChatIntention intention = new ChatIntention(msg != null ? msg.getRefItemId() :  0, presenter.userInfo.getShopId(), msg != null ? msg.getRefOrderId() : 0);
    Handler handler = presenter.mainHandler;
    ChatPresenter.SendTextListener callback = this.callback;
    handler.post(() -> callback.onIntention(intention));
  }
}
