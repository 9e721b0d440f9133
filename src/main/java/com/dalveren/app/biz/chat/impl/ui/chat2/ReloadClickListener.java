/*
 * Handles the reload button of the chat list's failed-load view. When offline, it shows an
 * internet-unavailable toast and records that toast's impression. When online, it asks the
 * presenter to reload the list from its start.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.view.View;

import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.commonbiz.baseui.util.ToastUtils;
import com.dalveren.libdeviceinfo.network.NetworkUtils;
import com.dalveren.tw.R;

public final class ReloadClickListener implements View.OnClickListener {
  public final ChatListView chatView;

  public ReloadClickListener(ChatListView chatView) {
    this.chatView = chatView;
  }

  @Override
  public final void onClick(View currentView) {
    ChatListView chatView = this.chatView;
    if (!NetworkUtils.isConnected(chatView.getContext())) {
      ToastUtils.show(ResourceUtils.getString(R.string.sp_chat_load_failed_toast_internet_unavailable));
      ChatTrackingHelper.trackErrorImpression(chatView.getCurrentUser().getUserId(), "message_area", "fail_load_toast", "shopee_account", true);
    } else {
      chatView.getChatListPresenter().reloadChatList(true, true);
    }
    // The reload click is recorded in both cases, after the toast or the reload request.
    JsonObject data = new JsonObject();
    data.addProperty("account_type", "shopee_account");
    ChatTrackingHelper.trackChatListEvent("click", "fail_load_banner", "reload", data);
  }
}
