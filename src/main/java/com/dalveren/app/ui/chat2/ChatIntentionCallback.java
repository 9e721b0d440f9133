/*
 * Callback that runs once the user picks a chat intention. It sends the intention through the
 * presenter's intention interactor, together with the stored bridge message type and data from the
 * stored payload. The chat, conversation, session and entry details come from the presenter.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;

public final class ChatIntentionCallback implements ChatRoomPresenter.IntentionCallback {

    public final ChatBridgeHandler handler;
    public final int type;
    public final com.dalveren.sdk.modules.chat.internal.ChatModuleInternal.Handle message;
    public final com.google.gson.s payload;

    public ChatIntentionCallback(ChatBridgeHandler chatBridgeHandler, int i, com.dalveren.sdk.modules.chat.internal.ChatModuleInternal.Handle handle, com.google.gson.s jsonPayload) {
        this.handler = chatBridgeHandler;
        this.type = i;
        this.message = handle;
        this.payload = jsonPayload;
    }

    @Override
    public final void onIntentionSelected(ChatIntention chatIntention) {
        int type = this.type;
        ChatRoomPresenter chatRoomPresenter = handler.presenter;
        // The extra data is taken from the stored payload under the "data" key and run through the
        // message's parser. The first argument is a fixed 0L, and the stored type is the fifth.
        chatRoomPresenter.intentionInteractor.get().send(0L, chatRoomPresenter.chatId, chatRoomPresenter.getConversationType(), chatIntention, type, this.message.parser.n(this.payload.s("data").g()), chatRoomPresenter.entranceType, chatRoomPresenter.getSessionId(), chatRoomPresenter.entryPoint, chatRoomPresenter.techMetricsKey);
    }
}
