/*
 * A message of a business chat's conversation, as the chat list makes a row's subtitle from it
 * (BizChatHandler.formatSubtitle) and a business chat's decorator copies it with its hint text
 * (BizChatSubtitleDecorator.decorate). copy$default is the copy with defaulted arguments that the
 * decorators call: each field whose bit is set in the mask keeps the message's value, the others
 * take the argument.
 */
package com.dalveren.plugins.chatinterface.bizchat;

public final class BizChatSubtitleContext {
    public final int type;
    public final long messageId;
    public final long conversationId;
    public final long shopId;
    public final int status;
    public final int bizChatId;
    public final int orderStatus;
    public final String msgId;
    public final int channelId;
    public final int convChatId;
    public final String bizOrderId;
    public final String orderId;
    public final String orderSn;
    public final String text;
    public final boolean isRecalled;
    public final String previewText;
    public final String customPreviewText;
    public final int bigMsgId;
    public final String hintText;
    public final long referId;
    public final int unreadCount;
    public final int messageOpt;
    public final String senderName;
    public final String avatarUrl;
    public final String chatMsgJson;
    public final int msgSrc;
    public final int entryPoint;
    public final byte[] revertedMsg;
    /** The message's display extras, as the chat server sent them (none unless set). */
    public String uiExtraInfo;

    public BizChatSubtitleContext(
            int type,
            long messageId,
            long conversationId,
            long shopId,
            int status,
            int bizChatId,
            int orderStatus,
            String msgId,
            int channelId,
            int convChatId,
            String bizOrderId,
            String orderId,
            String orderSn,
            String text,
            boolean isRecalled,
            String previewText,
            String customPreviewText,
            int bigMsgId,
            String hintText,
            long referId,
            int unreadCount,
            int messageOpt,
            String senderName,
            String avatarUrl,
            String chatMsgJson,
            int msgSrc,
            int entryPoint,
            byte[] revertedMsg) {
        this.type = type;
        this.messageId = messageId;
        this.conversationId = conversationId;
        this.shopId = shopId;
        this.status = status;
        this.bizChatId = bizChatId;
        this.orderStatus = orderStatus;
        this.msgId = msgId;
        this.channelId = channelId;
        this.convChatId = convChatId;
        this.bizOrderId = bizOrderId;
        this.orderId = orderId;
        this.orderSn = orderSn;
        this.text = text;
        this.isRecalled = isRecalled;
        this.previewText = previewText;
        this.customPreviewText = customPreviewText;
        this.bigMsgId = bigMsgId;
        this.hintText = hintText;
        this.referId = referId;
        this.unreadCount = unreadCount;
        this.messageOpt = messageOpt;
        this.senderName = senderName;
        this.avatarUrl = avatarUrl;
        this.chatMsgJson = chatMsgJson;
        this.msgSrc = msgSrc;
        this.entryPoint = entryPoint;
        this.revertedMsg = revertedMsg;
    }

    public static BizChatSubtitleContext copy$default(
            BizChatSubtitleContext context,
            int type,
            long messageId,
            long conversationId,
            long shopId,
            int status,
            int bizChatId,
            int orderStatus,
            String msgId,
            int channelId,
            int convChatId,
            String bizOrderId,
            String orderId,
            String orderSn,
            String text,
            boolean isRecalled,
            String previewText,
            String customPreviewText,
            int bigMsgId,
            String hintText,
            long referId,
            int unreadCount,
            int messageOpt,
            String senderName,
            String avatarUrl,
            String chatMsgJson,
            int msgSrc,
            int entryPoint,
            byte[] revertedMsg,
            int mask,
            Object marker) {
        return new BizChatSubtitleContext(
                (mask & 1) != 0 ? context.type : type,
                (mask & 2) != 0 ? context.messageId : messageId,
                (mask & 4) != 0 ? context.conversationId : conversationId,
                (mask & 8) != 0 ? context.shopId : shopId,
                (mask & 16) != 0 ? context.status : status,
                (mask & 32) != 0 ? context.bizChatId : bizChatId,
                (mask & 64) != 0 ? context.orderStatus : orderStatus,
                (mask & 128) != 0 ? context.msgId : msgId,
                (mask & 256) != 0 ? context.channelId : channelId,
                (mask & 512) != 0 ? context.convChatId : convChatId,
                (mask & 1024) != 0 ? context.bizOrderId : bizOrderId,
                (mask & 2048) != 0 ? context.orderId : orderId,
                (mask & 4096) != 0 ? context.orderSn : orderSn,
                (mask & 8192) != 0 ? context.text : text,
                (mask & 16384) != 0 ? context.isRecalled : isRecalled,
                (mask & 32768) != 0 ? context.previewText : previewText,
                (mask & 65536) != 0 ? context.customPreviewText : customPreviewText,
                (mask & 131072) != 0 ? context.bigMsgId : bigMsgId,
                (mask & 262144) != 0 ? context.hintText : hintText,
                (mask & 524288) != 0 ? context.referId : referId,
                (mask & 1048576) != 0 ? context.unreadCount : unreadCount,
                (mask & 2097152) != 0 ? context.messageOpt : messageOpt,
                (mask & 4194304) != 0 ? context.senderName : senderName,
                (mask & 8388608) != 0 ? context.avatarUrl : avatarUrl,
                (mask & 16777216) != 0 ? context.chatMsgJson : chatMsgJson,
                (mask & 33554432) != 0 ? context.msgSrc : msgSrc,
                (mask & 67108864) != 0 ? context.entryPoint : entryPoint,
                (mask & 134217728) != 0 ? context.revertedMsg : revertedMsg);
    }
}
