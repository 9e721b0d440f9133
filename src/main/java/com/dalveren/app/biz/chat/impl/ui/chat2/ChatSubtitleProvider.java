/*
 * Builds the chat room's subtitle data on demand. Each provide() call reads the presenter held by
 * the room view and packs the chat id, the chat SDK module, the conversation info and two flags
 * about the presenter's current message into a new SubtitleData, so every call reflects the
 * presenter's state at that moment.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import androidx.annotation.NonNull;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatroom.subtitle.ChatSubtitleController;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.dalveren.sdk.modules.chat.ConversationInfo;

public class ChatSubtitleProvider implements ChatSubtitleController.DataProvider {

    public final ChatRoomBaseView chatRoomView;

    public ChatSubtitleProvider(ChatRoomBaseView chatRoomView) {
        this.chatRoomView = chatRoomView;
    }

    @NonNull
    @Override
    public ChatSubtitleController.SubtitleData provide() {
        final ChatPresenter presenter = this.chatRoomView.presenter;
        final ChatMessage currentMessage = presenter.currentMessage;
        final ConversationInfo conversationInfo = presenter.getConversationInfo();
        final ChatSdkModule chatSdkModule = this.chatRoomView.presenter.chatSdkModule;
        // With no current message both flags are false; a message counts as local when it is
        // present and not remote.
        final boolean isFaqMessage = currentMessage != null && currentMessage.isFaqMessage();
        final boolean isLocalMessage = currentMessage != null && !currentMessage.isRemote();
        final long chatId = this.chatRoomView.presenter.getChatId();

        return new ChatSubtitleController.SubtitleData(chatId, chatSdkModule, conversationInfo, isFaqMessage, isLocalMessage);
    }
}
