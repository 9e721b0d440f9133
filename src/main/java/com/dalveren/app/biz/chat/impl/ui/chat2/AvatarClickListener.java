/*
 * Handles a click on the chat partner's avatar. With user data present it records one click event:
 * the live variant when the room has a live session id, the profile variant otherwise. It then
 * hands the partner's shop id to the callback held in callbackRef. Both variants report the
 * conversation, the peer user id taken from toUserId, and the two shop ids.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.view.View;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.user.api.data.viewmodel.UserData;
import com.dalveren.app.infra.utils.ref.ObjectRef;
import com.dalveren.sdk.modules.chat.ChatSdkModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AvatarClickListener implements View.OnClickListener {
  public final ChatRoomView chatView;
  public final UserData userData;
  public final ObjectRef callbackRef;

  public AvatarClickListener(ChatRoomView chatView, UserData userData, ObjectRef callbackRef) {
    this.chatView = chatView;
    this.userData = userData;
    this.callbackRef = callbackRef;
  }

  @Override
  public final void onClick(View currentView) {
    ChatRoomView chatView = this.chatView;
    UserData userData = this.userData;
    // Without user data nothing is tracked and the callback is not called.
    if (userData == null) {
      return;
    }
    ChatTracker chatTracker;
    Long liveSessionId = chatView.liveSessionId;
    chatTracker = ChatTracker.INSTANCE;
    long streamerId = chatView.toUserId;
    // A non-null live session id selects the avatar_live event, which adds streamer_id and
    // ls_session_id to the shared fields.
    if (liveSessionId != null) {
      Long chatId = chatView.presenter.getConversationId();
      Long sessionId2 = chatView.liveSessionId;
      Long shopId = chatView.userInfo.getShopId();
      Long shopId2 = userData.getShopId();
      Long userId = Long.valueOf(streamerId);
      ChatSdkModule sdkModule = chatView.presenter.chatSdkModule;
      com.google.gson.s params = new com.google.gson.s();
      params.r("conversation_id", chatId);
      params.r("streamer_id", userId);
      params.r("convo_userid", userId != null ? userId : 0L);
      params.r("convo_shopid", shopId2);
      params.r("shopid", shopId != null ? shopId : 0L);
      params.r("ls_session_id", sessionId2);
      Unit unit = Unit.INSTANCE;
      ChatTracker.trackEvent(4, params, chatTracker, sdkModule, null, "chat_window", "click", null, "avatar_live");
    } else {
      // Without a live session, the avatar_profile event also reports the last message's scenario
      // and sender flag, with is_collaborator_shop fixed at false.
      ChatPresenter chatPresenter = chatView.presenter;
      ChatMessage lastMessage = chatPresenter.lastMessage;
      Long conversationId = chatPresenter.getConversationId();
      Long shopId = chatView.userInfo.getShopId();
      Long shopId2 = userData.getShopId();
      Long userId = Long.valueOf(streamerId);
      boolean isLastMessageFaq = lastMessage != null && lastMessage.isFaqMessage();
      boolean isLastMessageRemote = lastMessage != null && !lastMessage.isRemote();
      ChatSdkModule chatSdkModule = chatView.presenter.chatSdkModule;
      // Example: a last message that is an FAQ message gives "Chatbot"; any other message, or
      // none, gives "Chat".
      String lastMessageBizScenario = isLastMessageFaq ? "Chatbot" : "Chat";
      com.google.gson.s params = new com.google.gson.s();
      params.r("conversation_id", conversationId);
      params.r("convo_userid", userId != null ? userId : 0L);
      params.r("convo_shopid", shopId2 != null ? shopId2 : 0L);
      params.r("shopid", shopId);
      params.s("last_message_biz_scenario", lastMessageBizScenario);
      params.p(isLastMessageRemote, "is_last_message_sender");
      params.p(Boolean.FALSE, "is_collaborator_shop");
      Unit unit = Unit.INSTANCE;
      ChatTracker.trackEvent(4, params, chatTracker, chatSdkModule, null, "chat_window", "click", null, "avatar_profile");
    }
    // The callback is read from callbackRef at click time, so one stored after this listener was
    // built is still used; a null value skips the call.
    Function1 callback = (Function1) this.callbackRef.value;
    if (callback != null) {
      callback.invoke(userData.getShopId());
    }
  }
}
