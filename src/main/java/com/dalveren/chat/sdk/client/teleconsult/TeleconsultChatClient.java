/*
 * BizChatModule for the telepharmacy chat biz: the injected TeleconsultClient is returned as the
 * room provider and the injected TeleconsultDataParser as the parser. The list provider, handler
 * and config provider are new default objects built on every call, while the notifier and settings
 * are null.
 */
package com.dalveren.chat.sdk.client.teleconsult;

import com.dalveren.chat.sdk.data.proto.ChatBizID;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConfigProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;
import com.dalveren.plugins.chatinterface.bizchat.BizChatNotifier;
import com.dalveren.plugins.chatinterface.bizchat.BizChatParser;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings;
import com.dalveren.plugins.chatinterface.bizchat.ChatListProvider;
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatConfig;
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatHandler;
import com.dalveren.plugins.chatinterface.bizchat.DefaultChatListProvider;

import org.jetbrains.annotations.NotNull;

public final class TeleconsultChatClient implements BizChatModule {
  /**
   * Held for the module's lifetime and returned as-is by getRoomProvider, so every caller gets
   * this same object.
   */
  @NotNull
  public final TeleconsultClient store;
    @NotNull
    public final TeleconsultDataParser parser;

  public TeleconsultChatClient(@NotNull TeleconsultDataParser content, @NotNull TeleconsultClient listener) {
    this.parser = content;
    this.store = listener;
    ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.getValue();
  }

    @NotNull
    @Override
    public ChatListProvider getChatListProvider() {
        // A new default provider on each call, so callers should not rely on getting the same
        // instance twice.
        return new DefaultChatListProvider();
    }

    @NotNull
    @Override
    public BizChatHandler getBizChatHandler() {
        return new DefaultBizChatHandler();
    }

    @Override
    public BizChatNotifier getNotifier() {
        // No notifier is supplied; callers must handle null.
        return null;
    }

    @NotNull
    @Override
    public BizChatRoomProvider getRoomProvider() {
        return store;
    }

    @NotNull
    @Override
    public BizChatParser getParser() {
        return parser;
    }

    @NotNull
    @Override
    public BizChatConfigProvider getConfigProvider() {
        return new DefaultBizChatConfig();
    }

    @Override
    public BizChatSettings getSettings() {
        // No settings are supplied; callers must handle null just as for getNotifier.
        return null;
    }
}
