package com.dalveren.live.livestreaming.anchor.view;

import androidx.lifecycle.LifecycleOwner;

import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity;
import com.dalveren.live.livestreaming.feature.polling.PollingFeature;
import com.google.gson.JsonObject;

/** What the host screen's views ask of the screen that holds them. */
public interface AnchorViewHost {
    LifecycleOwner getLifecycleOwner();

    LifecycleOwner getLifecycleHost();

    boolean isNetworkUnavailable();

    boolean isInteractiveEnabled();

    PollingFeature getPollingFeature();

    String getSessionTitle();

    void sendMessage(int itemId, String messageBody, JsonObject clickableList);

    void markMounted();

    void showCommentingConfirmDialog(boolean disallow, long userId, String nickName);

    void showAddModeratorDialog(DanmakuOptEntity entity);

    void updateDanmakuOption(boolean defaultStatus, DanmakuOptEntity danmakuOptEntity);

    /** The back key; true when one of the screen's layers took it. */
    boolean handleBackPress();
}
