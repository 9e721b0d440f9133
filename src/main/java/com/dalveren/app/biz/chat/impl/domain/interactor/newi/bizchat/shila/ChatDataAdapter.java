/*
 * Adapts biz chat data to the BizChatDataParser contract. Stored JSON strings and conversation
 * args become AiVideoBizChatInfo objects, data responses become BizChatSummary values, and the
 * default state is a fixed BizChatState. The class has no fields, so the shared INSTANCE carries
 * no state between callers.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila;

import com.dalveren.addon.common.JsonHelper;
import com.dalveren.plugins.chatinterface.bizchat.BizChatDataParser;
import com.dalveren.plugins.chatinterface.bizchat.BizChatDataParserDefaults;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSummary;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatConvArgs;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatData;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatDataResponse;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatState;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatStateFlag;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.BizChatResponse;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import org.jetbrains.annotations.NotNull;

public final class ChatDataAdapter implements BizChatDataParser {

    @NotNull
    public static final ChatDataAdapter INSTANCE = new ChatDataAdapter();

    @Override
    public BizChatData parseChatData(@NotNull String dataString) {
        // Any parse failure, including malformed JSON, is caught and reported as null, so callers
        // must treat null as unusable data rather than expect an exception.
        try {
            return JsonHelper.PARSER.fromJson(dataString, AiVideoBizChatInfo.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public BizChatData buildChatData(@NotNull BizChatConvArgs args) {
        BizChatInfo chatInfo = args.bizChatConvInfoContent.chatInfo;
        // Only shilaChatId, bizId and extra are copied; a missing chatInfo yields null rather than
        // an empty object.
        return chatInfo != null ? new AiVideoBizChatInfo(chatInfo.shilaChatId, chatInfo.bizId, chatInfo.extra) : null;
    }

    @Override
    @NotNull
    public BizChatSummary buildChatInfo(@NotNull BizChatDataResponse response) {
        BizChatInfo chatInfo = response.bizData.chatInfo;
        // With chatInfo present, a null title or subtitle becomes "" and a null userId becomes 0,
        // e.g. title null, subtitle "x", userId 42 gives "", "x" and 42. Without chatInfo a
        // summary with zero ids and null texts is built, so the result is never null.
        return chatInfo != null ? new BizChatSummary(0, 0L, chatInfo.userId != null ? chatInfo.userId.longValue() : 0L, chatInfo.title != null ? chatInfo.title : "", null, chatInfo.subtitle != null ? chatInfo.subtitle : "", false, 19, null) : new BizChatSummary(0, 0L, 0L, null, null, null, false, 127, null);
    }

    @Override
    @NotNull
    public BizChatState getDefaultStateFor(@NotNull ChatParams chatParams) {
        // The params play no part in the choice, so every chat gets the same default state.
        return getDefaultState();
    }

    @Override
    @NotNull
    public BizChatState getDefaultState() {
        // A new state with its flag set to true is built on each call, so no instance is shared
        // between callers.
        return new BizChatState(null, new BizChatStateFlag(true), null, 5, null);
    }

    @Override
    @NotNull
    public BizChatSummary toSummary(@NotNull BizChatResponse response) {
        // Hands this parser and the response to the shared default conversion.
        return BizChatDataParserDefaults.toSummary(this, response);
    }
}
