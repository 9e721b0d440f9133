/*
 * A conversation of a business chat as the chat list lists it, that its module makes a subtitle from
 * (BizChatConvHandler.getSubtitleType): the other user, the conversation's business info and its
 * official chat, when it has one.
 */
package com.dalveren.plugins.chatinterface.bizchat.data;

import com.dalveren.plugins.chatinterface.bizchat.response.BizChatConvInfoContent;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo;

public final class BizChatItemInfo {
    public final long userId;
    public final BizChatConvInfoContent convInfoContent;
    public final OfficialChatInfo officialChatInfo;

    public BizChatItemInfo(long userId, BizChatConvInfoContent convInfoContent, OfficialChatInfo officialChatInfo) {
        this.userId = userId;
        this.convInfoContent = convInfoContent;
        this.officialChatInfo = officialChatInfo;
    }
}
