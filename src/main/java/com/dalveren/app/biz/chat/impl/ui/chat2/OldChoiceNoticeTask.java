/*
 * Records a click on the old-choice notice hyperlink with the conversation id, session and entry
 * point on every run. Only when the presenter's Choice shop state holds OldChoice does it then
 * open the chat with the same user.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;

import com.dalveren.app.biz.chat.impl.util.ChatNavigator;
import com.dalveren.plugins.chatinterface.shopeechoice.ChoiceChatInfo;
import com.dalveren.plugins.chatinterface.shopeechoice.ChoiceShopStatus;
import com.dalveren.protocol.action.ChatEntryPoint;

public final class OldChoiceNoticeTask implements Runnable {
  public final ChatPresenter chatPresenter;

  public OldChoiceNoticeTask(ChatPresenter chatPresenter) {
    this.chatPresenter = chatPresenter;
  }

  @Override
  public final void run() {
    ChatPresenter chatPresenter = this.chatPresenter;
    Context context = chatPresenter.view.getContext();
    Long conversationId = chatPresenter.getConversationId();
    com.google.gson.s params = new com.google.gson.s();
    params.r("conversation_id", conversationId);
    ChatTracker tracker = ChatTracker.INSTANCE;
    String sessionId = tracker.getSessionId(context);
    String entryPoint = tracker.getEntryPoint(context);
    tracker.trackAction(params, entryPoint, sessionId, "click", "notice_for_old_choice_window", "notice_hyperlink");
    // Any other Choice state stops after tracking, with no navigation.
    if (chatPresenter.choiceShopState.value instanceof ChoiceShopStatus.OldChoice) {
      ChatNavigator navigator = chatPresenter.chatNavigator.get();
      long toUserId = chatPresenter.toUserId;
      ChoiceChatInfo choiceChatInfo = chatPresenter.choiceChatInfo;
      int value;
      // The seller side opens the chat with the seller-contact-buyer entry point and the buyer
      // side with the direct chat entry point; the true flag is passed unchanged to openChat.
      if (choiceChatInfo.isSellerSide()) {
        value = ChatEntryPoint.ENTRY_POINT_SELLER_CONTACT_BUYER.getValue();
      } else {
        value = ChatEntryPoint.ENTRY_POINT_DIRECT_CHAT.getValue();
      }
      navigator.openChat(value, toUserId, true);
    }
  }
}
