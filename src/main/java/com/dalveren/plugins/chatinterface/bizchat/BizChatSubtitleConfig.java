/*
 * How a biz chat's row of the chat list words its subtitle (BizChatHandler.formatSubtitle).
 */
package com.dalveren.plugins.chatinterface.bizchat;

public final class BizChatSubtitleConfig {
    /** The chat list row's conversation: its business and id, its last message and that message's time, and its subtitle's id. */
    public long conversationId;
    public int bizId;
    public long lastMsgId;
    public long lastMsgTime;
    public long subtitleId;
    /** The type of the row's last message. */
    public int messageType;
}
