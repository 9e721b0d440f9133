/*
 * Describes how an affiliate conversation appears in the chat list. The only real work is
 * createChatListItem, which builds the row's name, text colour and affiliate tag from
 * ChatListParams. The other hooks return fixed values: shouldShow is false, avatars are refused,
 * item clicks return false, subtitles are empty, and no status or filter is given. isAvailable is
 * always true.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate;

import android.app.Activity;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppResources;
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListCard;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListDefaults;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListHeaderData;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemAction;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListStatus;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemState;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatSessionData;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class AffiliateChatListStyle implements BizChatHandler {

    @NotNull
    public static final AffiliateChatListStyle INSTANCE = new AffiliateChatListStyle();

    @Override
    public boolean shouldShow(@NotNull BizChatSessionData data) {
        return false;
    }

    @Override
    public ChatListDefaults getChatListFilter() {
        return null;
    }

    @Override
    public boolean canShowAvatar(@NotNull ImageView view) {
        return false;
    }

    @NotNull
    @Override
    public ChatListItem createChatListItem(@NotNull ChatListParams params) {
        String tagLabel;
        String name;
        // A deleted user gets the localized deleted-user label in place of params.name, and a null
        // name becomes an empty string, so the item never carries a null name. For example,
        // isDeleted=false with name null gives "", and isDeleted=true ignores name entirely.
        if (params.isDeleted) {
            name = AppResources.getString(R.string.sp_label_deleted_user);
        } else {
            name = params.name;
            if (name == null) {
                name = "";
            }
        }

        // The colour follows the same flag: black54 for deleted users and black87 otherwise. The
        // affiliate tag text and its user-role colours are the same for every row.
        int color = params.isDeleted ? R.color.black54 : R.color.black87;
        tagLabel = AppResources.getString(R.string.sp_chat_display_name_tag_affiliate);

        // The last two constructor arguments are left to their defaults (mask 96)
        return new ChatListItem(
            name,
            color,
            tagLabel,
            R.color.chat_tag_text_user_role,
            R.color.chat_tag_border_user_role,
            null,
            null,
            96,
            null
        );
    }

    @Override
    public ChatListStatus getChatListStatus(@NotNull BizChatItemState state) {
        return null;
    }

    @NotNull
    @Override
    public ChatListCard createChatListCard(@NotNull ChatListHeaderData data) {
        // The card is built from fixed arguments and never reads data, so every header gets an
        // identical card.
        return new ChatListCard(null, false, 3, null);
    }

    @Override
    public void onDataUpdated(@NotNull BizChatSessionData data) {
        // No operation required here, but implementation is needed to satisfy the interface
    }

    @Override
    public boolean handleItemClick(@NotNull ChatListItemAction action, @NotNull Activity activity) {
        return false;
    }

    @NotNull
    @Override
    public CharSequence formatSubtitle(
        @NotNull BizChatSubtitleConfig config,
        BizChatSubtitleType type,
        BizChatSubtitleContext context
    ) {
        return "";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
