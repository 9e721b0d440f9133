/*
 * Reports clicks on the chat room header. A click on the avatar or name is mapped to a header UI
 * element, and the BizChatHandler is asked to build the tracking view for that click. Only when it
 * returns one is the event sent through ChatEventTracker, along with the room's source page, the
 * chat id and the SDK module. Every failure is caught, logged and reported, so tracking never
 * throws into the caller.
 */
package com.dalveren.chat.sdk.domain.tracking;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandler;
import com.dalveren.chat.sdk.ui.util.ChatDispatchers;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeaderElement;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomTrackingAction;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomUiElement;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.sdk.modules.chat.ChatSdkModule;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class ChatRoomTracker {
    @NotNull
    public final BizChatHandler chatRoomBizModule;
    @NotNull
    public final ChatSdkModule sdkClient;

    public ChatRoomTracker(@NotNull ChatSdkModule sdkClient, @NotNull BizChatHandler chatRoomBizModule) {
        this.sdkClient = sdkClient;
        this.chatRoomBizModule = chatRoomBizModule;
    }

    /**
     * enabled is passed to the biz handler wrapped in a BizChatContext; how it is used is left to
     * the handler.
     */
    public final void trackHeaderClick(@NotNull ChatRoomHeaderElement chatRoomHeaderElement, @NotNull ChatRoomContext chatRoomContext, boolean enabled) {
        ChatDispatchers chatDispatchers = ChatDispatchers.INSTANCE;
        try {
            ChatRoomTrackingAction chatRoomTrackingAction = ChatRoomTrackingAction.CLICK;
            ChatRoomUiElement chatRoomUiElement;
            switch (chatRoomHeaderElement) {
                case AVATAR:
                    chatRoomUiElement = ChatRoomUiElement.HEADER_AVATAR;
                    break;
                case NAME:
                    chatRoomUiElement = ChatRoomUiElement.HEADER_NAME;
                    break;
                default:
                    // Reached only for a header element other than AVATAR or NAME. The exception
                    // is caught below, so such a click is reported as an error and not tracked.
                    throw new NoWhenBranchMatchedException();
            }
            ChatRoomView trackingData = this.chatRoomBizModule.getTrackingData(new BizChatTrackingDataParam(chatRoomTrackingAction, chatRoomUiElement, chatRoomContext, null, new BizChatContext(Boolean.valueOf(enabled)), 8, null));
            // With a null view, nothing is sent.
            if (trackingData != null) {
                ChatEventTracker.INSTANCE.trackChatRoomAction(chatRoomTrackingAction, trackingData, chatRoomContext.sourcePage, chatRoomContext.chatId, this.sdkClient);
            }
        } catch (Throwable th) {
            AppLogger.d(th);
            ChatErrorReporter.report(th);
        }
    }
}
