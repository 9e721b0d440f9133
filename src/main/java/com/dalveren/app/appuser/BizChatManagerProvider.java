/*
 * Builds a biz chat manager for the user component. On each get() it first resolves a ChatStore
 * and a BizChatPlugin from the injected providers. It then returns a LocalBizChatManager over the
 * store when ChatFeatureFlags.isLocalBizChatEnabled() is true, and a PluginBizChatManager over the
 * plugin otherwise.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.chat.ChatStore;
import com.dalveren.app.domain.interactor.newi.bizchatmanager.LocalBizChatManager;
import com.dalveren.app.domain.interactor.newi.bizchatmanager.PluginBizChatManager;
import com.dalveren.plugins.chatinterface.bizchat.BizChatPlugin;

import javax.inject.Provider;

public final class BizChatManagerProvider implements Provider {

  public final AppUserModule module;
  public final javax.inject.Provider<ChatStore> chatStoreProvider;
  public final javax.inject.Provider<BizChatPlugin> bizChatProvider;

  public BizChatManagerProvider(
      AppUserModule module,
      javax.inject.Provider<ChatStore> chatStoreProvider,
      javax.inject.Provider<BizChatPlugin> bizChatProvider) {
    this.module = module;
    this.chatStoreProvider = chatStoreProvider;
    this.bizChatProvider = bizChatProvider;
  }

  @Override
  public Object get() {
    // Both dependencies are resolved before the flag is read, so every call pulls from both
    // providers. For example, with the flag false, chatStoreProvider.get() still runs even though
    // the store goes unused.
    ChatStore chatStore = chatStoreProvider.get();
    BizChatPlugin bizChat = bizChatProvider.get();
    // Throws NullPointerException when module is null; the module is not used otherwise.
    module.getClass();
    // The flag is read on every call, so two get() calls can return different manager classes if
    // the flag changes between them.
    if (com.dalveren.app.chat.ChatFeatureFlags.isLocalBizChatEnabled()) return new LocalBizChatManager(chatStore);
    return new PluginBizChatManager(bizChat);
  }
}
