/*
 * Applies a DRE asset through DreContainerHelper, passing null as its second argument, and then
 * makes the owning list view's presenter reload its chats.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.dre.container.DreContainerHelper;
import com.dalveren.leego.adapter.packagermanager.model.DREAsset;

public final class DreAssetUpdateTask implements Runnable {
  public final ChatListView listener;
  public final DREAsset asset;

  public DreAssetUpdateTask(ChatListView listener, DREAsset asset) {
    this.listener = listener;
    this.asset = asset;
  }

  @Override
  public final void run() {
    ChatListView listener = this.listener;
    DREAsset asset = this.asset;
    listener.getClass();
    DreContainerHelper.INSTANCE.updateAsset(asset, null);
    // The list view's type, filter and filter options drive the reload.
    ChatListView view = listener;
    view.chatListPresenter.applyChatState(view.getChatListType(), view.getChatFilter(), view.getChatFilterOptions());
  }
}
