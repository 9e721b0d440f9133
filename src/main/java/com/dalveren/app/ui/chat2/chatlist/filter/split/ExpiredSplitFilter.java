/*
 * A split filter with exactly one option, an "expired" ChatListParams built once when the class
 * loads. getFilter and getFilters both hand back that same object, so reference comparisons
 * against it hold. The filter is enabled, never highlighted, visible at every position and has no
 * subtitle.
 */
package com.dalveren.app.ui.chat2.chatlist.filter.split;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.protocol.action.ChatConversationLevel;
import com.dalveren.tw.R;

import java.util.List;

import kotlin.collections.j0;
import kotlin.collections.w;

import org.jetbrains.annotations.NotNull;

public final class ExpiredSplitFilter implements SplitFilter {
  /**
   * The label is read from resources once during static initialization, so it keeps the locale
   * that was active when the class was first loaded.
   */
  @NotNull
  public static final ChatListParams EXPIRED_FILTER = new ChatListParams("expired", 0L, ResourceUtils.getString(R.string.sp_chat_message_box_expired_chat), j0.a, null, w.c(ChatConversationLevel.CHAT_CONVERSATION_LEVEL_3.getValue()), 16, null);
  @NotNull
  public static final List<ChatListParams> EXPIRED_FILTERS = w.c(EXPIRED_FILTER);

  @Override
  public boolean isHighlighted(ChatListParams chatListParams) {
    return false;
  }

  @Override
  @NotNull
  public List<ChatListParams> getFilters() {
    return EXPIRED_FILTERS;
  }

  @Override
  @NotNull
  public String getEmptyText(ChatListParams chatListParams) {
    return ResourceUtils.getString(R.string.sp_no_chat_history);
  }

  @Override
  @NotNull
  public ChatListParams getFilter() {
    return EXPIRED_FILTER;
  }

  @Override
  @kotlin.e
  public boolean isVisibleAt(int position, ChatListParams chatListParams) {
    return true;
  }

  @Override
  public String getSubtitle(ChatListParams chatListParams) {
    return null;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
