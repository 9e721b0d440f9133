/*
 * Handles the reload button of the failed-load banner. When offline, it shows an
 * internet-unavailable toast and records that toast's impression. When online, it asks the
 * presenter to reload messages with false.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.commonbiz.baseui.util.ToastUtil;
import com.dalveren.libdeviceinfo.network.NetworkUtils;
import com.dalveren.tw.R;

public final class ReloadClickListener implements View.OnClickListener {
  public final ChatRoomView chatView;

  public ReloadClickListener(ChatRoomView chatView) {
    this.chatView = chatView;
  }

  @Override
  public final void onClick(View currentView) {
    ChatRoomView chatView = this.chatView;
    if (!NetworkUtils.isConnected(chatView.getContext())) {
      ToastUtil.show(ResourceUtils.getString(R.string.sp_chat_load_failed_toast_internet_unavailable));
      ChatTracker.trackImpression(chatView.getContext(), "message_area", "fail_load_toast", chatView.getConversationInfo(), chatView.presenter.getConversationId(), "shopee_account");
    } else {
      chatView.presenter.reloadMessages(false);
    }
    // The reload click is recorded in both cases, after the toast or the reload request.
    ChatTracker.trackClick(chatView.getContext(), "fail_load_banner", "reload", chatView.getConversationInfo(), chatView.presenter.getConversationId(), "shopee_account");
  }
}
