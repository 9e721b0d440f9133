/*
 * Carries one biz-chat session's data as an immutable bundle passed to BizChatHandler methods such
 * as shouldShow and onDataUpdated. The constructor stores every argument unchanged. params and
 * text are @NotNull. startTime, endTime and expireTime are boxed Long and may be null, as may info
 * and listItem.
 */
package com.dalveren.plugins.chatinterface.bizchat.data;

import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import org.jetbrains.annotations.NotNull;

// BizChatSessionData
public final class BizChatSessionData {

    public final @NotNull ChatParams params;

    public final int chatType;

    /**
     * orderId is a primitive long, so unlike the time fields it cannot be absent.
     */
    public final long orderId;

    public final Long startTime;

    public final Long endTime;

    public final int status;

    public final boolean pinned;

    public final Long expireTime;

    public final @NotNull String text;

    public final BizChatInfo info;

    public final int count;

    public final ChatListBinder listItem;

    public BizChatSessionData(@NotNull ChatParams params, int chatType, long orderId, Long startTime, Long endTime, int status, boolean pinned, Long expireTime, @NotNull String text, BizChatInfo info, int count, ChatListBinder listItem) {
        this.params = params;
        this.chatType = chatType;
        this.orderId = orderId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.pinned = pinned;
        this.expireTime = expireTime;
        this.text = text;
        this.info = info;
        this.count = count;
        this.listItem = listItem;
    }
}
