/*
 * Applies a DRE asset through DreContainerHelper, passing null as its second argument, and then
 * makes the owning list view's presenter reload its chats.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.dre.container.DreContainerHelper;
import com.dalveren.leego.adapter.packagermanager.model.DREAsset;

public final class DreAssetUpdateTask implements Runnable {
  public final ChatListView.DreAssetListener listener;
  public final DREAsset asset;

  public DreAssetUpdateTask(ChatListView.DreAssetListener listener, DREAsset asset) {
    this.listener = listener;
    this.asset = asset;
  }

  @Override
  public final void run() {
    ChatListView.DreAssetListener listener = this.listener;
    DREAsset asset = this.asset;
    listener.getClass();
    DreContainerHelper.INSTANCE.updateAsset(asset, null);
    // The listener's this$0 is the ChatListView whose conversation id, filter and source drive the
    // reload.
    ChatListView view = listener.this$0;
    view.presenter.loadChats(view.conversationId, view.chatFilter, view.chatSource);
  }
}
