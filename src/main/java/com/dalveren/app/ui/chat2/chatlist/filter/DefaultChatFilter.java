/*
 * Maps a chat filter type to text from resources: an empty-list hint written into a TextView and a
 * label returned for the filter. The reset, attach and data-update callbacks do nothing, so the
 * class keeps no state and its output depends only on the filter type passed in.
 */
package com.dalveren.app.ui.chat2.chatlist.filter;

import android.content.Context;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.domain.data.chat.ChatListData;
import com.dalveren.app.domain.data.chat.ChatFilterType;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class DefaultChatFilter implements ChatFilter {

  @Override
  public void showEmptyHint(@NotNull TextView textView, @NotNull ChatFilterType chatFilterType) {
    String hint;
    // UNREAD and UNREPLIED get their own hints; NONE and every other type fall through to the
    // general no-history text.
    switch (chatFilterType) {
      case UNREAD:
        hint = ResourceUtils.getString(R.string.sp_no_unread_chat);
        break;
      case UNREPLIED:
        hint = ResourceUtils.getString(R.string.sp_no_unreplied_chat);
        break;
      default:
        hint = ResourceUtils.getString(R.string.sp_no_chat_history);
        break;
    }
    textView.setText(hint);
  }

  @Override
  public void reset() {
  }

  @Override
  public void onAttach(@NotNull Context context, @NotNull ChatFilterType chatFilterType) {
  }

  @Override
  public void onDataUpdated(@NotNull ChatListData chatListData) {
  }

  @Override
  @NotNull
  public String getFilterLabel(@NotNull ChatFilterType chatFilterType) {
    String label;
    switch (chatFilterType) {
      case NONE:
        label = ResourceUtils.getString(R.string.sp_label_all_chat);
        break;
      case UNREAD:
        label = ResourceUtils.getString(R.string.sp_label_unread_chats);
        break;
      case UNREPLIED:
        label = ResourceUtils.getString(R.string.sp_label_unreplied_chats);
        break;
      // Types other than NONE, UNREAD and UNREPLIED get an empty label instead of a resource
      // string.
      default:
        label = "";
        break;
    }
    return label;
  }
}
