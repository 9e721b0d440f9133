/*
 * Builds the "active" and "all" split-filter params, each with a localized title and a
 * conversation level. Each call creates a new object, unlike the shared EXPIRED_FILTER constant,
 * so two calls never return the same instance.
 */
package com.dalveren.app.ui.chat2.chatlist.filter.split;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.protocol.action.ChatConversationLevel;
import com.dalveren.tw.R;

import kotlin.collections.j0;
import kotlin.collections.w;

import org.jetbrains.annotations.NotNull;

public final class SplitChatFilterFactory {
  @NotNull
  public static final SplitChatFilterFactory instance = new SplitChatFilterFactory();

  @NotNull
  public final ChatListParams createActiveFilter() {
    return new ChatListParams("active", 0L, ResourceUtils.getString(R.string.sp_chat_filter_active), j0.a, null, w.c(ChatConversationLevel.CHAT_CONVERSATION_LEVEL_1.getValue()), 16, null);
  }

  @NotNull
  public final ChatListParams createAllFilter() {
    // Level 3 goes in the fifth argument slot here, while the active and expired filters put their
    // level in the sixth.
    return new ChatListParams("all", 0L, ResourceUtils.getString(R.string.sp_filter_title_all), j0.a, w.c(ChatConversationLevel.CHAT_CONVERSATION_LEVEL_3.getValue()), null, 32, null);
  }
}
