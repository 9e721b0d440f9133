/*
 * Adapts AI video chat data to the BizChatConvHandler contract. Stored JSON strings and conversation
 * args become AiVideoBizChatInfo objects, list items become BizChatSubtitleType values, and the
 * default option is a fixed BizChatConvInfoOption. The class has no fields, so the shared INSTANCE carries
 * no state between callers.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila;

import com.dalveren.addon.common.JsonUtils;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandlerDefaults;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.data.AiVideoOption;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatConvInfoOption;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.response.AiVideoBizConvInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ChatDataAdapter implements BizChatConvHandler {

    @NotNull
    public static final ChatDataAdapter INSTANCE = new ChatDataAdapter();

    @Override
    public BizChatInfo parseConvInfo(@NotNull String dataString) {
        // Any parse failure, including malformed JSON, is caught and reported as null, so callers
        // must treat null as unusable data rather than expect an exception.
        try {
            return JsonUtils.fromJson(dataString, AiVideoBizChatInfo.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public BizChatInfo createConvInfo(@NotNull GetBizDataParam args) {
        AiVideoBizConvInfo chatInfo = args.bizChatConvInfoContent.aiVideoBizConvInfo;
        // Only shilaChatId, bizId and extra are copied; a missing chatInfo yields null rather than
        // an empty object.
        return chatInfo != null ? new AiVideoBizChatInfo(chatInfo.shilaChatId, chatInfo.bizId, chatInfo.extra) : null;
    }

    @Override
    @NotNull
    public BizChatSubtitleType getSubtitleType(@NotNull BizChatItemInfo response) {
        AiVideoBizConvInfo chatInfo = response.convInfoContent.aiVideoBizConvInfo;
        // With chatInfo present, a null title or subtitle becomes "" and a null userId becomes 0,
        // e.g. title null, subtitle "x", userId 42 gives "", "x" and 42. Without chatInfo a
        // summary with zero ids and null texts is built, so the result is never null.
        return chatInfo != null ? new BizChatSubtitleType(0, 0L, chatInfo.userId != null ? chatInfo.userId.longValue() : 0L, chatInfo.title != null ? chatInfo.title : "", null, chatInfo.subtitle != null ? chatInfo.subtitle : "", false) : new BizChatSubtitleType();
    }

    @Override
    @NotNull
    public BizChatConvInfoOption getConvInfoOption(@NotNull ChatParams chatParams) {
        // The params play no part in the choice, so every chat gets the same default state.
        return getDefaultConvInfoOption();
    }

    @Override
    @NotNull
    public BizChatConvInfoOption getDefaultConvInfoOption() {
        // A new state with its flag set to true is built on each call, so no instance is shared
        // between callers.
        return new BizChatConvInfoOption(CollectionsKt.emptyList(), new AiVideoOption(true), null);
    }

    @Override
    @NotNull
    public BizChatSubtitleType getSubtitleFromCommonInfo(@NotNull CommonBizConvInfoContent response) {
        // Hands this parser and the response to the shared default conversion.
        return BizChatConvHandlerDefaults.getSubtitleFromCommonInfo(this, response);
    }
}
