package com.dalveren.livechat.chatcore;

import com.dalveren.livechat.chatcore.entity.SendDataEntity;
import com.dalveren.livechat.chatcore.util.ChatEntityConverter;

/** Shows the feedback view of the chat data that the page toggled to show. */
public class ChatDataTask implements Runnable {

    private final ChatCoreManager core;
    private final SendDataEntity entity;

    public ChatDataTask(ChatCoreManager core, SendDataEntity entity) {
        this.core = core;
        this.entity = entity;
    }

    @Override
    public void run() {
        ChatPresenter presenter = core.presenter;
        if (presenter != null && entity.data != null && entity.data.show) {
            presenter.showFeedbackView(ChatEntityConverter.toChatDataEntity(entity.data));
        }
    }
}
