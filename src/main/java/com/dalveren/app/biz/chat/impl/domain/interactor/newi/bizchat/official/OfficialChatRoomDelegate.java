/*
 * Supplies the chat-room header and message shortcuts for official-account conversations, and most
 * other room hooks return null or false. getRoomHeader uses the official chat info from the room's
 * conversation info and the badge A/B flag to build the title, the tag text and either an icon tag
 * or a text tag. loadRoomMessages runs the chat shortcuts interactor from ChatComponentHolder into
 * a result holder. It then maps the enabled shortcuts into official-account shortcut items,
 * keeping their order.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import android.app.Activity;

import com.ixtefen.android.appkit.tools.DisplayUtils;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.DimensHelper;
import com.dalveren.app.biz.chat.impl.chat.ChatAbTest;
import com.dalveren.app.biz.chat.impl.data.utils.LanguageUtils;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatShortcutsData;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.interactor.base.BaseInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatShortcutsInteractor;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatRoomIconTagConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomCard;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenu;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomTagConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatMessageRequest;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;
import com.dalveren.plugins.chatinterface.messageshortcut.ShortcutInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatConvInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo;
import com.dalveren.tw.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.i0;
import kotlin.collections.k0;
import kotlin.collections.z;
import kotlin.coroutines.Continuation;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

public final class OfficialChatRoomDelegate implements BizChatRoomProvider {
    @NotNull
    public static final OfficialChatRoomDelegate INSTANCE = new OfficialChatRoomDelegate();

    @Override
    public boolean isRoomEnabled() {
        return true;
    }

    @Override
    public ChatRoomView createRoomView(@NotNull BizChatTrackingDataParam bizChatTrackingData) {
        return null;
    }

    @Override
    public ChatRoomStatus getRoomStatus(@NotNull ChatRoomContext chatRoomContext) {
        return null;
    }

    @Override
    @NotNull
    public ChatRoomHeader getRoomHeader(@NotNull ChatRoomContext chatRoomContext) {
        String i;
        OfficialChatInfo officialChatInfo;
        String tagName;
        boolean isBadgeEnabled = ChatAbTest.isBadgeEnabled();
        ChatRoomTagConfig config;
        BizChatRoomIconTagConfig iconTagConfig;
        BizChatInfo convInfo = chatRoomContext.convInfo;
        // Conversation info of any other type is treated as missing, which leads to the default
        // tag text below.
        OfficialChatConvInfo officialChatConvInfo = convInfo instanceof OfficialChatConvInfo ? (OfficialChatConvInfo) convInfo : null;
        if (officialChatConvInfo != null) {
            officialChatInfo = officialChatConvInfo.officialChatInfo;
        } else {
            officialChatInfo = null;
        }
        if (officialChatInfo != null) {
            // The tag text is the tag name for the current language. When there is none, because
            // the info or the localized name is missing, the official-account string resource is
            // used.
            tagName = officialChatInfo.getTagName(LanguageUtils.getCurrentLanguage());
        } else {
            tagName = null;
        }
        String str = tagName;
        if (str == null) {
            i = ResourceUtils.getString(R.string.sp_chat_text_tag_official_account);
        } else {
            i = str;
        }
        // Exactly one of the two configs is built. With the badge on, only the verified icon
        // config is set. With the badge off, only a text tag config is set, built from the
        // official tag string, the small text size dimension, 18dp converted to pixels, half the
        // display scale, DimensHelper.spacing and the primary colour twice.
        if (isBadgeEnabled) {
            iconTagConfig = new BizChatRoomIconTagConfig(R.drawable.chat_sdk_ic_official_verified);
            config = null;
        } else {
            iconTagConfig = null;
            config = new ChatRoomTagConfig(ResourceUtils.getString(R.string.sp_chat_display_name_tag_official),
                    ResourceUtils.getDimension(R.dimen.shp_typography_token_small_text_size),
                    DisplayUtils.INSTANCE.dpToPx(18),
                    DisplayUtils.scale * 0.5F,
                    DimensHelper.spacing,
                    R.color.primary,
                    R.color.primary);
        }

        String name;
        // Deleted users always get the deleted-user label. Otherwise a null name, or one for which
        // d0.Z returns true, falls back to the official-account string, so the header never shows
        // an empty title.
        if (chatRoomContext.deleted) {
            name = ResourceUtils.getString(R.string.chat_sdk_label_deleted_user);
        } else {
            name = chatRoomContext.userName;
            if (name == null || d0.Z(name)) {
                name = ResourceUtils.getString(R.string.sp_chat_text_tag_official_account);
            } else if (name == null) {
                name = "";
            }
        }

        // The title name and the tag text i are passed separately, and config and iconTagConfig
        // are null or non-null exclusively, as chosen above.
        return new ChatRoomHeader(name, null, i, config, iconTagConfig, 2, null);
    }

    @Override
    public boolean isRoomActive() {
        return false;
    }

    @Override
    public List<ChatRoomCard> getRoomCards(@NotNull ChatRoomContext chatRoomContext) {
        return null;
    }

    /**
     * Although it takes a Continuation, this method never suspends; it computes and returns its
     * list directly.
     */
    @Override
    public Object loadRoomMessages(@NotNull ChatRoomContext chatRoomContext, @NotNull BizChatMessageRequest bizChatMessageRequest, @NotNull Continuation<? super List<? extends MessageShortcutItem>> continuation) {
        ArrayList arrayList;
        // result.data is read right after execute returns, so this code depends on execute filling
        // the holder before it returns. The value obtained through i0.k0 is then cast to
        // ChatShortcutsData.
        BaseInteractor chatInteractor = ((ChatComponent) ChatComponentHolder.component).getChatShortcutsInteractor();
        BaseInteractor.Result result = new BaseInteractor.Result<>(null);
        // The request carries the room's chat type and conversation id along with the caller's
        // message request, unchanged.
        chatInteractor.execute(new ChatShortcutsInteractor.ChatShortcutsRequest(chatRoomContext.chatType, chatRoomContext.conversationId, bizChatMessageRequest), result);
        ChatShortcutsData chatShortcutsData = (ChatShortcutsData) i0.k0(result.data);
        if (chatShortcutsData != null) {
            // Shortcuts are returned only when the data reports them enabled. Missing data,
            // disabled shortcuts or a null shortcut list all fall through to k0.a.
            if (!chatShortcutsData.isShortcutEnabled()) {
                chatShortcutsData = null;
            }
            if (chatShortcutsData != null) {
                List<ShortcutInfo> shortcuts = chatShortcutsData.getShortcuts();
                if (shortcuts != null) {
                    arrayList = new ArrayList(z.s(shortcuts, 10));
                    for (ShortcutInfo shortcutInfo : shortcuts) {
                        // Each ShortcutInfo is wrapped one-to-one in an
                        // OfficialAccountShortcutItem, so the output has the same length and order
                        // as the input list.
                        arrayList.add(new MessageShortcutItem.OfficialAccountShortcutItem(shortcutInfo));
                    }
                    return arrayList;
                }
            }
        }
        return k0.a;
    }

    @Override
    public EndedNotice getRoomSummary(@NotNull ChatRoomContext chatRoomContext) {
        return null;
    }

    @Override
    @NotNull
    public ChatRoomMenu getRoomMenu() {
        // The room menu is always built with false, whatever the room.
        return new ChatRoomMenu(false);
    }

    @Override
    public boolean canOpenRoom(@NotNull Activity activity, @NotNull ChatRoomContext chatRoomContext) {
        // Opening a room is never allowed here, and isRoomActive likewise always reports false.
        return false;
    }
}
