/*
 * A one-to-one chat as the chat list keeps it: the chat's id, the other user, its last message
 * (id, time, the request id of one being sent), how far it is synced and whether the user muted it.
 */
package com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P;

public class DBChat {
    private long chatId;
    private long userId;
    private long lastMsgId;
    private long lastMsgTime;
    private long lastMsgRequestTime;
    private String lastMsgRequestId;
    private long lastSyncTime;
    private long serverMsgId;
    private long localMsgId;
    private boolean mute;

    public long getChatId() { return chatId; }
    public void setChatId(long chatId) { this.chatId = chatId; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public long getLastMsgId() { return lastMsgId; }
    public void setLastMsgId(long lastMsgId) { this.lastMsgId = lastMsgId; }
    public long getLastMsgTime() { return lastMsgTime; }
    public void setLastMsgTime(long lastMsgTime) { this.lastMsgTime = lastMsgTime; }
    public long getLastMsgRequestTime() { return lastMsgRequestTime; }
    public String getLastMsgRequestId() { return lastMsgRequestId; }
    public long getLastSyncTime() { return lastSyncTime; }
    public long getServerMsgId() { return serverMsgId; }
    public long getLocalMsgId() { return localMsgId; }
    public boolean isMute() { return mute; }
    public void setMute(boolean mute) { this.mute = mute; }
}
