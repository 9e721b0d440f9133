/*
 * Bundles the affiliate chat's parts into one BizChatModule. The singleton INSTANCE hands out the
 * shared INSTANCE objects of the scam-alert decorator, message style, room config and list style,
 * so every caller gets the same objects.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate;

import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatOptions;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomExtras;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator;
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatOptions;

import org.jetbrains.annotations.NotNull;

public final class AffiliateBizChatConfig implements com.dalveren.plugins.chatinterface.bizchat.BizChatModule {

    @NotNull
    public static final AffiliateBizChatConfig INSTANCE = new AffiliateBizChatConfig();

    @NotNull
    @Override
    public BizChatOptions getSettings() {
        // A new DefaultBizChatOptions is built on each call, unlike the other getters, which
        // return shared instances.
        return new DefaultBizChatOptions();
    }

    @Override
    @NotNull
    public BizChatSubtitleDecorator getScamAlertStyle() {
        return AffiliateScamAlertDecorator.INSTANCE;
    }

    @NotNull
    @Override
    public BizChatConvHandler getMessageStyle() {
        return AffiliateChatBizImpl.INSTANCE;
    }

    @NotNull
    @Override
    public BizChatRoomProvider getRoomConfig() {
        return AffiliateChatRoomConfig.INSTANCE;
    }

    @NotNull
    @Override
    public BizChatHandler getListStyle() {
        return AffiliateChatListStyle.INSTANCE;
    }

    @Override
    public BizChatRoomExtras getChatRoomExtras() {
        // Affiliate chat supplies no room extras and no chat settings. Callers get null for both
        // and have to cope with it.
        return null;
    }

    @Override
    public BizChatSettings getChatSettings() {
        return null;
    }
}
