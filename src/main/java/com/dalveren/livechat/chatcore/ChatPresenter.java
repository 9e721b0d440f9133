package com.dalveren.livechat.chatcore;

import android.content.SharedPreferences;

import com.dalveren.livechat.chatcommon.util.JsonParser;
import com.dalveren.livechat.chatcore.entity.ChatDataEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The floating chat bubble's state: the chat data of each session, kept in the preferences it
 * is given, and the feedback view that is shown.
 */
public class ChatPresenter {

    public boolean isRefreshing;
    public boolean isTokenReady;
    public boolean isShowFeedback;
    public ChatDataEntity feedbackView;

    private final SharedPreferences preferences;
    private final Map<String, ChatDataEntity> cache = new ConcurrentHashMap<>();

    public ChatPresenter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Keeps the session's chat data, in memory and in the preferences. */
    public void saveLocalCache(ChatDataEntity entity) {
        if (entity.session_key == null) {
            return;
        }
        cache.put(entity.session_key, entity);
        preferences.edit().putString(entity.session_key, JsonParser.getInstance().toJson(entity)).apply();
    }

    /** Reads the sessions' chat data again from the preferences. */
    public void refresh() {
        isRefreshing = true;
        cache.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            cache.put(entry.getKey(),
                JsonParser.getInstance().fromJson(String.valueOf(entry.getValue()), ChatDataEntity.class));
        }
        isRefreshing = false;
    }

    public ChatDataEntity findChatData(String sessionKey) {
        return sessionKey == null ? null : cache.get(sessionKey);
    }

    public void showFeedbackView(ChatDataEntity entity) {
        feedbackView = entity;
        isShowFeedback = true;
    }
}
