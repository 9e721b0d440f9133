/*
 * Supplies a fallback BizChatHandler that reports itself as available yet turns every biz-chat
 * feature off. Nothing is shown, clicks are not handled, avatars are refused, optional lookups
 * return null and the @NotNull factories return placeholder objects. Because isAvailable returns
 * true, callers that check it will go on to call the other methods, so every @NotNull return here
 * must stay non-null.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import android.app.Activity;
import android.widget.ImageView;

import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListCard;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListDefaults;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListHeaderData;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemAction;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListStatus;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemState;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatSessionData;

import org.jetbrains.annotations.NotNull;

public final class DefaultBizChatHandler implements BizChatHandler {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    @NotNull
    public ChatListItem createChatListItem(@NotNull ChatListParams params) {
        return new ChatListItem(null, 0, null, 0, 0, null, null, 127, null);
    }

    @Override
    public boolean canShowAvatar(@NotNull ImageView imageView) {
        return false;
    }

    @Override
    public ChatListDefaults getChatListFilter() {
        return null;
    }

    @Override
    public boolean handleItemClick(@NotNull ChatListItemAction action, @NotNull Activity activity) {
        // Returning false leaves the click to the caller's own handling.
        return false;
    }

    @Override
    public ChatListStatus getChatListStatus(@NotNull BizChatItemState state) {
        return null;
    }

    @Override
    public void onDataUpdated(@NotNull BizChatSessionData data) {}

    @Override
    @NotNull
    public CharSequence formatSubtitle(
        @NotNull BizChatSubtitleConfig config,
        com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType subtype,
        com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext context
    ) {
        // An empty string meets the @NotNull contract while giving no subtitle text.
        return "";
    }

    @Override
    public boolean shouldShow(@NotNull BizChatSessionData data) {
        return false;
    }

    @Override
    @NotNull
    public ChatListCard createChatListCard(@NotNull ChatListHeaderData header) {
        // A placeholder card is built from null and false values so the non-null return still
        // holds.
        return new ChatListCard(null, false, 3, null);
    }
}
