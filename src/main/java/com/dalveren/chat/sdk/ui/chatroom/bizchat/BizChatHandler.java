/*
 * Contract for a chat room handler bound to one business. A caller first binds it with
 * initBizChat, then asks it for the room's menu, header, status, summary, cards and view, and
 * whether the room may be opened. Every lookup takes a ChatRoomContext except resolveRoom, which
 * takes tracking data.
 */
package com.dalveren.chat.sdk.ui.chatroom.bizchat;

import android.app.Activity;

import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenu;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface BizChatHandler {
    void initBizChat(int bizId);
    /**
     * Reports whether initBizChat managed to bind a business client, so callers can check it
     * before relying on the lookups.
     */
    boolean isInitialized();

    @NotNull
    ChatRoomMenu getChatConfig();

    List<ChatRoomState> getShortcuts(@NotNull ChatRoomContext param);
    ChatRoomView resolveRoom(@NotNull BizChatTrackingDataParam param);
    boolean canOpenChatRoom(@NotNull Activity activity, @NotNull ChatRoomContext param);
    @NotNull
    ChatRoomHeader getChatUserInfo(@NotNull ChatRoomContext param);
    EndedNotice getRoomState(@NotNull ChatRoomContext param);
    ChatRoomStatus getChatRoomAction(@NotNull ChatRoomContext param);
    @NotNull
    Set<Integer> getSupportedTypes();
}
