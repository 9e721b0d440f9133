/*
 * A split filter that reports itself disabled and offers no selected filter. It is used through
 * one shared instance, and every query returns a fixed value whatever ChatListParams is passed.
 */
package com.dalveren.app.ui.chat2.chatlist.filter.split;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.tw.R;

import java.util.List;

import kotlin.collections.j0;

import org.jetbrains.annotations.NotNull;

public final class EmptySplitFilter implements SplitFilter {
  @NotNull
  public static final EmptySplitFilter instance = new EmptySplitFilter();

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  @NotNull
  public String getEmptyText(ChatListParams chatListParams) {
    // The parameter is ignored, so the generic no-history text is returned for any input,
    // including null.
    return ResourceUtils.getString(R.string.sp_no_chat_history);
  }

  @Override
  public ChatListParams getFilter() {
    // Returns null instead of a params object, so there is no current filter to read.
    return null;
  }

  @Override
  @NotNull
  public List<ChatListParams> getFilters() {
    return j0.a;
  }

  @Override
  public boolean isHighlighted(ChatListParams chatListParams) {
    return false;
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
}
