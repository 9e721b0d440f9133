/* A message of a one-to-one chat: its id, chat, sender's shop, time, text, the request id it was sent with and its marketing tag. */
package com.dalveren.app.biz.chat.impl.database.orm.bean;

public class DBChatMessage {
    private long msgId;
    private long chatId;
    private long shopId;
    private long timestamp;
    private String text;
    private String requestId;
    private String marketingTag;

    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public long getChatId() { return chatId; }
    public void setChatId(long chatId) { this.chatId = chatId; }
    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    /** The tag of a marketing message (none for others). */
    public String getMarketingTag() { return marketingTag; }
    public void setMarketingTag(String marketingTag) { this.marketingTag = marketingTag; }
}
