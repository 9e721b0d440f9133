package com.dalveren.livechat.chatcore;

import com.dalveren.livechat.chatcore.entity.SendDataEntity;

/**
 * The live chat's core: its presenter once the chat is set up, and the feedback data that the
 * page last asked to show.
 */
public class ChatCoreManager {

    public static ChatCoreManager instance;

    public boolean isInited;
    public ChatPresenter presenter;
    public SendDataEntity.Data feedbackData;
    public boolean isShowFeedback;

    public static synchronized ChatCoreManager getInstance() {
        if (instance == null) {
            instance = new ChatCoreManager();
        }
        return instance;
    }
}
