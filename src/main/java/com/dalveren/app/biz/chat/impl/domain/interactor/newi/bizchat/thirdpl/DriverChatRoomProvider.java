/*
 * Describes the chat room for driver chats: a header labelled for deleted users or drivers, five
 * fixed message shortcuts, and no custom view, cards, summary or status. The room reports itself
 * enabled but not active, and canOpenRoom refuses every request. No answer depends on state kept
 * in the object.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl;

import android.app.Activity;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomCard;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHost;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomInfo;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenuConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomSummary;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatContext;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcut;
import com.dalveren.tw.R;

import java.util.List;

import kotlin.collections.y;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class DriverChatRoomProvider implements BizChatRoomProvider {

    @NotNull
    public static final DriverChatRoomProvider INSTANCE = new DriverChatRoomProvider();

    @Override
    @NotNull
    public ChatRoomMenuConfig getRoomMenu() {
        // The same menu config, built with false, is returned for every room.
        return new ChatRoomMenuConfig(false, 1, null);
    }

    @Override
    @NotNull
    public ChatRoomHeader getRoomHeader(@NotNull ChatRoomInfo chat) {
        // The label depends only on chat.deletedUser: a deleted user shows the deleted-user label,
        // every other chat the driver tag; the remaining header fields are left null.
        return chat.deletedUser ? new ChatRoomHeader(ResourceUtils.getString(R.string.chat_sdk_label_deleted_user), null, null, null, null, 30, null) : new ChatRoomHeader(ResourceUtils.getString(R.string.chat_sdk_3pl_driver_tag), null, null, null, null, 30, null);
    }

    @Override
    public boolean isRoomActive() {
        return false;
    }

    @Override
    public ChatRoomView createRoomView(@NotNull ChatRoomHost host) {
        // Null for every host, so this provider creates no room view.
        return null;
    }

    @Override
    public Object loadRoomMessages(@NotNull ChatRoomInfo chat, @NotNull BizChatContext context, @NotNull Continuation<? super List<? extends MessageShortcut>> continuation) {
        // The result is returned at once without suspending: five localized shortcut texts in
        // fixed order, the same for any chat and context.
        return y.k(new MessageShortcut.Text[]{new MessageShortcut.Text(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_1)), new MessageShortcut.Text(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_2)), new MessageShortcut.Text(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_3)), new MessageShortcut.Text(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_4)), new MessageShortcut.Text(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_5))});
    }

    @Override
    public List<ChatRoomCard> getRoomCards(@NotNull ChatRoomInfo chat) {
        // Cards, summary and status below are all null for every chat, so the room shows none of
        // them.
        return null;
    }

    @Override
    public ChatRoomSummary getRoomSummary(@NotNull ChatRoomInfo chat) {
        return null;
    }

    @Override
    public ChatRoomStatus getRoomStatus(@NotNull ChatRoomInfo chat) {
        return null;
    }

    @Override
    public boolean isRoomEnabled() {
        // Reports the room enabled even though canOpenRoom below returns false for every activity
        // and chat.
        return true;
    }

    @Override
    public boolean canOpenRoom(@NotNull Activity activity, @NotNull ChatRoomInfo chat) {
        return false;
    }
}
