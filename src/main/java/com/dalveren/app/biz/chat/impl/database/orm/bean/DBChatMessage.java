/*
 * A message of a one-to-one chat: its id, chat, sender's shop, time, text, the request id it was sent with and its marketing tag;
 * and the columns of a business chat's message (its conversation, type, order, the item, shop and campaign it refers to, its
 * tracking and feedback data and its content as JSON), which a biz chat fills to have the message mapper word its preview.
 */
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

    public long messageId;
    public long conversationId;
    public long referId;
    public long chatMessage;
    public long uiExtraInfo;
    public long refOrderId;
    public long refShopId;
    public long refItemId;
    public long modelId;
    public long crmActivityId;
    public int bigMsgId;
    public int status;
    public int bizChatId;
    public int channelId;
    public int convChatId;
    public int orderStatus;
    public int msgSrc;
    public int entryPoint;
    public int chatLabelType;
    public int errorCode;
    public String bizOrderId;
    public String orderId;
    public String orderSn;
    public String businessTag;
    public String businessTrackingPayload;
    /** The message's content, as JSON. */
    public String chatMsgJson;
    public byte[] revertedMsg;
    public byte[] faqInfo;
    public byte[] feedbackInfo;
    private long type;
    private long messageType;

    public long getType() { return type; }
    public void setType(long type) { this.type = type; }
    public long getMessageType() { return messageType; }
    public void setMessageType(long messageType) { this.messageType = messageType; }
}
