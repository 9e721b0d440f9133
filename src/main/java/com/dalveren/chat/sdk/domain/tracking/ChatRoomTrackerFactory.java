/*
 * Dependency factory for ChatRoomTracker. Each get() call pulls the SDK module and the
 * BizChatHandler from the two held sources, in that order, and returns a new tracker, so no
 * instance is cached here.
 */
package com.dalveren.chat.sdk.domain.tracking;

import com.dalveren.chat.sdk.ui.chatroom.bizchat.BizChatHandler;
import com.dalveren.sdk.modules.chat.ChatSdkModule;

public final class ChatRoomTrackerFactory implements dagger.internal.d<ChatRoomTracker> {
    public final dagger.internal.d<ChatSdkModule> sdkClientProvider;
    public final dagger.internal.d<BizChatHandler> chatRoomBizProvider;

    public ChatRoomTrackerFactory(
            dagger.internal.d<ChatSdkModule> sdkClientProvider,
            dagger.internal.d<BizChatHandler> chatRoomBizProvider) {
        this.sdkClientProvider = sdkClientProvider;
        this.chatRoomBizProvider = chatRoomBizProvider;
    }


    @Override
    public ChatRoomTracker get() {
        ChatSdkModule sdkClient = sdkClientProvider.get();
        BizChatHandler chatRoomBiz = chatRoomBizProvider.get();
        // Argument order matches the ChatRoomTracker constructor: SDK module first, biz handler
        // second.
        return new ChatRoomTracker(sdkClient, chatRoomBiz);
    }
}
