/*
 * Describes one message as the DRE renderer reads it: type, id, view size, grouping and tail
 * flags, time, biz id, render cache and node data, and JSON forms.
 */
package com.dalveren.chat.sdk.dre;

import android.content.Context;

import com.dalveren.chat.sdk.domain.model.MenuExecuteData;

import org.jetbrains.annotations.NotNull;

public interface DreMessageData {
    int getDREMessageType();


    long getDREMessageId();


    int getDREViewHeight();


    boolean getDREIsFirstMessageInGroup();


    boolean getDREIsShowTail();


    int getDREBizId();


    String getDRERenderCacheData();


    int getDREViewWidth();


    boolean getDREIsRemote();


    int getDRETime();


    String getDRERenderNodeId();


    String getDRENativeData();


    int getDREChatLabelType();


    String getDRELocalSelfJson();


    String getDREChatMsgJson();


    String initCardProperty(@NotNull Context context);

    boolean isDREShowTail();

    /**
     * This is the only void member; every other one returns a value.
     */
    void setMenuExecuteData(MenuExecuteData menuExecuteData);

}
