package com.dalveren.livechat.chatcore.util;

import com.dalveren.livechat.chatcore.entity.ChatDataEntity;
import com.dalveren.livechat.chatcore.entity.SendDataEntity;

/** Turns the page's chat data into the entity that the bubble keeps. */
public final class ChatEntityConverter {

    private ChatEntityConverter() {
    }

    /** The entity as the local cache keeps it: without the token, which ChatTokenStore holds. */
    public static ChatDataEntity toLocalCacheEntity(SendDataEntity.Data data) {
        ChatDataEntity entity = new ChatDataEntity();
        entity.session_key = data.session_key;
        entity.show = data.show;
        return entity;
    }

    public static ChatDataEntity toChatDataEntity(SendDataEntity.Data data) {
        ChatDataEntity entity = toLocalCacheEntity(data);
        entity.chatAccessToken = data.chatAccessToken;
        entity.chatAccessTokenRemainTime = data.chatAccessTokenRemainTime;
        entity.tokenSuffix = data.tokenSuffix;
        return entity;
    }
}
