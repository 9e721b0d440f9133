/*
 * A do-nothing room provider, shared as a singleton and used whenever no business client or room
 * provider is available. Only the header carries real content, built from the context's user name
 * and deleted flag. The menu is a fresh ChatRoomMenu. Every yes/no check answers false, messages
 * load as an empty list, and status, cards, summary and view are null. The handler's null
 * fallbacks depend on these answers.
 */
package com.dalveren.chat.sdk.ui.chatroom.bizchat;

import android.app.Activity;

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
import com.dalveren.chat.sdk.ui.util.ChatStrings;
import com.dalveren.tw.R;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class NullBizChatHandler implements BizChatRoomProvider {
    @NotNull public static final NullBizChatHandler INSTANCE = new NullBizChatHandler();

    @Override
    @NotNull
    public ChatRoomHeader getRoomHeader(@NotNull ChatRoomContext param) {
        String title;
        // The deleted flag is checked first, so a deleted user gets the deleted label even when a
        // non-blank name is present.
        String displayName = param.displayName;
        if (param.isDeleted) {
            title = ChatStrings.getString(R.string.chat_sdk_label_deleted_user);
        } else if (displayName == null || StringsKt.isBlank(displayName)) {
            title = ChatStrings.getString(R.string.chat_sdk_user_name_placeholder);
        } else {
            title = displayName == null ? "" : displayName;
        }
        // The header carries only the chosen display name.
        return new ChatRoomHeader(title, null, null, null, null, 30, null);
    }

    @Override
    public ChatRoomStatus getRoomStatus(@NotNull ChatRoomContext param) {
        // Null tells BizChatHandlerImpl that there is no status; it passes the null on to its
        // caller.
        return null;
    }

    @Override
    @NotNull
    public ChatRoomMenu getRoomMenu() {
        return new ChatRoomMenu(false);
    }

    @Override
    public boolean isRoomActive() {
        return false;
    }

    @Override
    public boolean isRoomEnabled() {
        return false;
    }

    @Override
    public boolean canOpenRoom(@NotNull Activity activity, @NotNull ChatRoomContext param) {
        return false;
    }

    @Override
    public Object loadRoomMessages(
            @NotNull ChatRoomContext param,
            @NotNull BizChatMessageRequest request,
            @NotNull Continuation<? super List<? extends MessageShortcutItem>> continuation) {
        // Returns the empty list at once without using the continuation, so loading never
        // suspends.
        return EmptyList.INSTANCE;
    }

    @Override
    public List<ChatRoomState> getRoomCards(@NotNull ChatRoomContext param) {
        return null;
    }

    @Override
    public EndedNotice getRoomSummary(@NotNull ChatRoomContext param) {
        return null;
    }

    @Override
    public ChatRoomView createRoomView(@NotNull BizChatTrackingDataParam param) {
        return null;
    }
}
