package com.dalveren.livechat.chatcore;

import android.content.Context;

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

    /** Sets the chat up once: the bubble's presenter keeps the sessions' chat data in the app's preferences. */
    public synchronized void init(Context context) {
        if (!isInited) {
            presenter = new ChatPresenter(context.getSharedPreferences("live_chat", Context.MODE_PRIVATE));
            isInited = true;
        }
    }
}
