/*
 * When invoked, records a click on the unblock button for continuing game messages, under the
 * session and entry point read from the context. It sends the conversation id, peer user id,
 * account id and shop id, together with ChatTracker's current last message id. Nulls are replaced,
 * so every key is always present.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContinueGameMessagesTracker implements Function0 {
  public final Context context;
  public final String conversationId;
  public final Long convoUserId;
  public final Long accountId;
  public final Long shopId;

  public ContinueGameMessagesTracker(
      Context context,
      String conversationId,
      Long convoUserId,
      Long accountId,
      Long shopId) {
    this.context = context;
    this.conversationId = conversationId;
    this.convoUserId = convoUserId;
    this.accountId = accountId;
    this.shopId = shopId;
  }

  @Override
  public final Object invoke() {
    ChatTracker tracker = ChatTracker.INSTANCE;
    Context context = this.context;
    String sessionId = tracker.getSessionId(context);
    com.google.gson.s data = new com.google.gson.s();

    String conversationId = this.conversationId;
    // A null conversation id becomes the empty string, and each null id below becomes 0, so no key
    // is left out.
    if (conversationId == null) {
      conversationId = "";
    }
    data.s("conversation_id", conversationId);

    Long convoUserId = this.convoUserId;
    data.r("convo_userid", convoUserId != null ? convoUserId : 0L);

    Long accountId = this.accountId;
    data.r("account_id", accountId != null ? accountId : 0L);

    Long shopId = this.shopId;
    data.r("shopid", shopId != null ? shopId : 0L);

    data.r("last_message_id", ChatTracker.lastMessageId);
    Unit unit = Unit.INSTANCE;

    String scope = tracker.getEntryPoint(context);
    tracker.trackAction(data, scope, sessionId, "click", "continue_receiving_game_messages", "unblock_button");
    // Returns Unit because the Function0 contract requires a value.
    return Unit.INSTANCE;
  }
}
