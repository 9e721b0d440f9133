/*
 * A message of a business chat as the chat list words it: the shop it came from, where it was
 * sent from, its content (JSON), the texts its preview is made from, and what it refers to (order,
 * item, model, campaign, FAQ), with its tracking and feedback data, which the chat server adds.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

public class ChatMessage extends com.dalveren.app.data.viewmodel.chat.ChatMessage {
    private long shopId;
    private int msgSrc;
    private int entryPoint;
    private String chatMsgJson;
    private String previewText;
    private String customPreviewText;
    private String hintText;
    private long refOrderId;
    private long refItemId;
    private long modelId;
    private long crmActivityId;
    private String faqInfo;
    private String businessTag;
    private int chatLabelType;
    private int errorCode;
    private String businessTrackingPayload;
    private String feedbackInfo;

    public void setRemote(boolean remote) { this.remote = remote; }
    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
    public int getMsgSrc() { return msgSrc; }
    public void setMsgSrc(int msgSrc) { this.msgSrc = msgSrc; }
    public int getEntryPoint() { return entryPoint; }
    public void setEntryPoint(int entryPoint) { this.entryPoint = entryPoint; }
    public String getChatMsgJson() { return chatMsgJson; }
    public void setChatMsgJson(String chatMsgJson) { this.chatMsgJson = chatMsgJson; }
    /** What the chat list shows of the message; empty when it has none. */
    public String getPreviewText() { return previewText == null ? "" : previewText; }
    public void setPreviewText(String previewText) { this.previewText = previewText; }
    public String getCustomPreviewText() { return customPreviewText; }
    public void setCustomPreviewText(String customPreviewText) { this.customPreviewText = customPreviewText; }
    public String getHintText() { return hintText; }
    public void setHintText(String hintText) { this.hintText = hintText; }
    public long getRefOrderId() { return refOrderId; }
    public long getRefItemId() { return refItemId; }
    public long getModelId() { return modelId; }
    public long getCrmActivityId() { return crmActivityId; }
    public String getFaqInfo() { return faqInfo; }
    public String getBusinessTag() { return businessTag; }
    public int getChatLabelType() { return chatLabelType; }
    public int getErrorCode() { return errorCode; }
    public String getBusinessTrackingPayload() { return businessTrackingPayload; }
    public String getFeedbackInfo() { return feedbackInfo; }
}
