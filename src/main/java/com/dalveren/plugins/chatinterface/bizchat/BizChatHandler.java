/*
 * Defines the contract a biz-chat plugin implements to drive chat list entries. It covers whether
 * the plugin is available and should show a session, and how to build list items, cards and
 * subtitles. It also covers reporting status and filters and reacting to clicks and data updates.
 * Methods without @NotNull, such as getChatListFilter and getChatListStatus, may return null, and
 * DefaultBizChatHandler does so.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import android.app.Activity;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListCard;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListDefaults;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListHeaderData;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemAction;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListMenuConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListStatus;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemState;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatSessionData;

import org.jetbrains.annotations.NotNull;

public interface BizChatHandler {

    boolean isAvailable();

    boolean shouldShow(@NotNull BizChatSessionData sessionData);

    boolean handleItemClick(@NotNull ChatListItemAction action, @NotNull Activity activity);

    ChatListDefaults getChatListFilter();

    @NotNull ChatListItem createChatListItem(@NotNull ChatListParams params);

    ChatListStatus getChatListStatus(@NotNull BizChatItemState state);

    boolean canShowAvatar(@NotNull ImageView imageView);

    @NotNull
    CharSequence formatSubtitle(
        @NotNull BizChatSubtitleConfig config,
        BizChatSubtitleType subtype,
        BizChatSubtitleContext context
    );

    @NotNull ChatListCard createChatListCard(@NotNull ChatListHeaderData headerData);

    /**
     * Receives the same BizChatSessionData type that shouldShow inspects.
     */
    void onDataUpdated(@NotNull BizChatSessionData sessionData);

    /** Reports a click on a row whose click the business took (handleItemClick); a business that tracks none does nothing. */
    default void trackClick(@NotNull JsonObject trackingData) {
    }

    /** Reports a row's impression; false lets the chat list report it. */
    default boolean trackImpression(@NotNull JsonObject trackingData) {
        return false;
    }

    /** Whether the long-press menu offers to delete the business's rows. */
    default boolean canDelete() {
        return true;
    }

    /** The menu options the business's rows offer; null puts no limit on the menu. */
    default ChatListMenuConfig getMenuConfig() {
        return null;
    }
}
