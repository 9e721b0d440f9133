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
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenu;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatMessageRequest;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;
import com.dalveren.tw.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class DriverChatRoomProvider implements BizChatRoomProvider {

    @NotNull
    public static final DriverChatRoomProvider INSTANCE = new DriverChatRoomProvider();

    @Override
    @NotNull
    public ChatRoomMenu getRoomMenu() {
        // The same menu config, built with false, is returned for every room.
        return new ChatRoomMenu(false, 1, null);
    }

    @Override
    @NotNull
    public ChatRoomHeader getRoomHeader(@NotNull ChatRoomContext chat) {
        // The label depends only on chat.isDeleted: a deleted user shows the deleted-user label,
        // every other chat the driver tag; the remaining header fields are left null.
        return chat.isDeleted ? new ChatRoomHeader(ResourceUtils.getString(R.string.chat_sdk_label_deleted_user), null, null, null, null, 30, null) : new ChatRoomHeader(ResourceUtils.getString(R.string.chat_sdk_3pl_driver_tag), null, null, null, null, 30, null);
    }

    @Override
    public boolean isRoomActive() {
        return false;
    }

    @Override
    public ChatRoomView createRoomView(@NotNull BizChatTrackingDataParam host) {
        // Null for every host, so this provider creates no room view.
        return null;
    }

    @Override
    public Object loadRoomMessages(@NotNull ChatRoomContext chat, @NotNull BizChatMessageRequest context, @NotNull Continuation<? super List<? extends MessageShortcutItem>> continuation) {
        // The result is returned at once without suspending: five localized shortcut texts in
        // fixed order, the same for any chat and context.
        return CollectionsKt.listOf(new MessageShortcutItem.TextShortcutItem[]{new MessageShortcutItem.TextShortcutItem(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_1)), new MessageShortcutItem.TextShortcutItem(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_2)), new MessageShortcutItem.TextShortcutItem(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_3)), new MessageShortcutItem.TextShortcutItem(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_4)), new MessageShortcutItem.TextShortcutItem(ResourceUtils.getString(R.string.chat_sdk_message_shortcut_item_3pl_driver_5))});
    }

    @Override
    public List<ChatRoomState> getRoomCards(@NotNull ChatRoomContext chat) {
        // Cards, summary and status below are all null for every chat, so the room shows none of
        // them.
        return null;
    }

    @Override
    public EndedNotice getRoomSummary(@NotNull ChatRoomContext chat) {
        return null;
    }

    @Override
    public ChatRoomStatus getRoomStatus(@NotNull ChatRoomContext chat) {
        return null;
    }

    @Override
    public boolean isRoomEnabled() {
        // Reports the room enabled even though canOpenRoom below returns false for every activity
        // and chat.
        return true;
    }

    @Override
    public boolean canOpenRoom(@NotNull Activity activity, @NotNull ChatRoomContext chat) {
        return false;
    }
}
