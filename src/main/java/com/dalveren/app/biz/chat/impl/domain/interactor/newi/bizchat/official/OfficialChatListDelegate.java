/*
 * Renders official-account conversations in the chat list. createChatListItem is the only method
 * doing real work: it chooses the displayed name, its colour and an official marker. The other
 * hooks return fixed values such as null, false, an empty subtitle or a card built with fixed
 * arguments. The marker depends on the badge A/B flag, giving either a verified-badge drawable
 * with no text tag or a text tag drawn in the primary colour.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import android.app.Activity;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.biz.chat.impl.chat.ChatAbTest;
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

public final class OfficialChatListDelegate implements BizChatHandler {
    @NotNull
    public static final OfficialChatListDelegate INSTANCE = new OfficialChatListDelegate();

    @Override
    public ChatListStatus getChatListStatus(@NotNull BizChatItemState itemState) {
        return null;
    }

    @Override
    @NotNull
    public ChatListItem createChatListItem(@NotNull ChatListParams params) {
        String tagText;
        int tagTextColor;
        int tagBorderColor;
        Integer iconRes;
        boolean isBadgeEnabled = ChatAbTest.isBadgeEnabled();
        // The two marker forms never mix. With the badge on, the tag text is empty, both tag
        // colours are 0 and the verified icon is set. With the badge off, the official tag string
        // uses primary colours and there is no icon.
        if (isBadgeEnabled) {
            tagText = "";
            tagTextColor = 0;
            iconRes = Integer.valueOf(R.drawable.chat_sdk_ic_official_verified);
            tagBorderColor = 0;
        } else {
            tagText = ResourceUtils.getString(R.string.sp_chat_display_name_tag_official);
            tagBorderColor = R.color.primary;
            tagTextColor = R.color.primary;
            iconRes = null;
        }

        // A deleted user shows the deleted-user label in black54 in place of their name. Otherwise
        // a null name becomes an empty string drawn in black87.
        return new ChatListItem(params.isDeleted ?
                ResourceUtils.getString(R.string.sp_label_deleted_user)
                : params.name != null ?
                        params.name
                        : "",
                params.isDeleted ?
                        R.color.black54
                        : R.color.black87,
                tagText,
                tagTextColor,
                tagBorderColor,
                null,
                iconRes,
                32,
                null);
    }

    @Override
    public boolean handleItemClick(@NotNull ChatListItemAction itemAction, @NotNull Activity activity) {
        // No click is ever consumed here, whatever the action.
        return false;
    }

    @Override
    @NotNull
    public CharSequence formatSubtitle(@NotNull BizChatSubtitleConfig config, BizChatSubtitleType type, BizChatSubtitleContext context) {
        // The subtitle is always empty, whatever the config, type or context.
        return "";
    }

    @Override
    public ChatListDefaults getChatListFilter() {
        return null;
    }

    @Override
    @NotNull
    public ChatListCard createChatListCard(@NotNull ChatListHeaderData headerData) {
        return new ChatListCard(null, false, 3, null);
    }

    @Override
    public boolean canShowAvatar(@NotNull ImageView imageView) {
        return false;
    }

    /**
     * Data updates are ignored; nothing is stored between calls.
     */
    @Override
    public void onDataUpdated(@NotNull BizChatSessionData bizChatInfo) {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean shouldShow(@NotNull BizChatSessionData bizChatInfo) {
        // Returns false for every session, while isAvailable above always returns true.
        return false;
    }
}
