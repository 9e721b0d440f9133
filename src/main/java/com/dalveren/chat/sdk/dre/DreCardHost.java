/*
 * Mostly read-only view of one card message, giving the renderer its ids, JSON, native data,
 * render cache, size, time and layout flags. The renderer takes it in canRender, isHandled,
 * getPreviewText, getDisplayText and getTrackingData.
 */
package com.dalveren.chat.sdk.dre;

import android.content.Context;

import com.dalveren.chat.sdk.domain.model.MenuExecuteData;

import org.jetbrains.annotations.NotNull;

public interface DreCardHost {
    int getDREBizId();

    int getDREChatLabelType();

    String getDREChatMsgJson();

    boolean getDREIsFirstMessageInGroup();

    boolean getDREIsRemote();

    boolean getDREIsShowTail();

    String getDRELocalSelfJson();

    long getDREMessageId();

    int getDREMessageType();

    String getDRENativeData();

    String getDRERenderCacheData();

    String getDRERenderNodeId();

    int getDRETime();

    int getDREViewHeight();

    int getDREViewWidth();

    String initCardProperty(@NotNull Context context);

    boolean isDREShowTail();

    void setMenuExecuteData(MenuExecuteData menuExecuteData);
}
