/*
 * Defines what a biz chat room must supply: enabled and active flags and a gate for opening the
 * room from an Activity. For a given ChatRoomContext it also provides the header, status, cards
 * and summary notice. A menu, a view built from tracking data and message loading complete the
 * set.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import android.app.Activity;

import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenu;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatMessageRequest;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface BizChatRoomProvider {

    // Chat Room

    boolean isRoomEnabled();

    boolean isRoomActive();

    /**
     * Takes a Kotlin Continuation and returns Object, the Kotlin suspending-call convention. The
     * result is either the message list or a marker showing the call suspended and will resume the
     * continuation later.
     */
    Object loadRoomMessages(@NotNull ChatRoomContext context, @NotNull BizChatMessageRequest request, @NotNull Continuation<? super List<? extends MessageShortcutItem>> continuation);

    @NotNull ChatRoomHeader getRoomHeader(@NotNull ChatRoomContext context);

    ChatRoomStatus getRoomStatus(@NotNull ChatRoomContext context);

    /**
     * Cards are ChatRoomState values, whose shown subtypes are the Idle, Loading and Error
     * singletons.
     */
    List<ChatRoomState> getRoomCards(@NotNull ChatRoomContext context);

    EndedNotice getRoomSummary(@NotNull ChatRoomContext context);

    @NotNull ChatRoomMenu getRoomMenu();

    boolean canOpenRoom(@NotNull Activity activity, @NotNull ChatRoomContext context);

    ChatRoomView createRoomView(@NotNull BizChatTrackingDataParam bizChatTrackingDataParam);
}
