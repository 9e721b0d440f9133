/*
 * What a business chat's module does with its conversations' info: parses or makes it, says which
 * users' info a chat list asks the server for (by default, or for the chat list's parameters), and
 * makes a row's subtitle from a conversation's item or from its common business users.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import com.dalveren.plugins.chatinterface.bizchat.data.BizChatConvInfoOption;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import org.jetbrains.annotations.NotNull;

public interface BizChatConvHandler {

    BizChatInfo parseConvInfo(@NotNull String convInfo);

    BizChatInfo createConvInfo(@NotNull GetBizDataParam param);

    @NotNull
    BizChatConvInfoOption getDefaultConvInfoOption();

    @NotNull
    BizChatConvInfoOption getConvInfoOption(@NotNull ChatParams chatParams);

    BizChatSubtitleType getSubtitleType(@NotNull BizChatItemInfo itemInfo);

    @NotNull
    BizChatSubtitleType getSubtitleFromCommonInfo(@NotNull CommonBizConvInfoContent convInfo);
}
