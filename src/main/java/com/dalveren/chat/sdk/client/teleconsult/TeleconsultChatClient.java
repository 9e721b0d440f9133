/*
 * BizChatModule for the telepharmacy chat biz: the injected TeleconsultClient is returned as the
 * room provider and the injected TeleconsultDataParser as the parser. The list provider, handler
 * and config provider are new default objects built on every call, while the notifier and settings
 * are null.
 */
package com.dalveren.chat.sdk.client.teleconsult;

import com.dalveren.chat.sdk.data.proto.ChatBizID;
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;
import com.dalveren.plugins.chatinterface.bizchat.BizChatOptions;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomExtras;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator;
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatOptions;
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
    public BizChatSubtitleDecorator getScamAlertStyle() {
        // A new default provider on each call, so callers should not rely on getting the same
        // instance twice.
        return new DefaultChatListProvider();
    }

    @NotNull
    @Override
    public BizChatHandler getListStyle() {
        return new DefaultBizChatHandler();
    }

    @Override
    public BizChatRoomExtras getChatRoomExtras() {
        // No notifier is supplied; callers must handle null.
        return null;
    }

    @NotNull
    @Override
    public BizChatRoomProvider getRoomConfig() {
        return store;
    }

    @NotNull
    @Override
    public BizChatConvHandler getMessageStyle() {
        return parser;
    }

    @NotNull
    @Override
    public BizChatOptions getSettings() {
        return new DefaultBizChatOptions();
    }

    @Override
    public BizChatSettings getChatSettings() {
        // No settings are supplied; callers must handle null just as for getChatRoomExtras.
        return null;
    }
}
