/*
 * Turns a stored DbChatMessage into a DreMessage for card rendering. Display fields are copied
 * straight from the row. Render cache fields are copied only when the global DreCardRenderer in
 * DreLogicHolder exists and enables its cache. A native data JSON string is assembled from the
 * message ids, sender, create time, attachment, biz id, extra info and delivery flag. The method
 * always returns a new DreMessage, even when building the native data fails.
 */
package com.dalveren.chat.sdk.dre;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.Gson;
import com.dalveren.chat.sdk.data.db.entities.DbChatMessage;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;
import com.dalveren.chat.sdk.domain.model.DreMessage;
import com.dalveren.chat.sdk.ui.util.ChatDispatchers;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.dalveren.sdk.modules.chat.StringProvider;

import org.jetbrains.annotations.NotNull;

public final class DreMessageBuilder {
    @NotNull
    public static final DreMessageBuilder INSTANCE = new DreMessageBuilder();
    @NotNull
    public static final Gson sharedGson = new Gson();

    @NotNull
    public final ChatMessage2 buildMessage(@NotNull DbChatMessage message, ChatMessage2 old, int viewType, @NotNull DreMessageMapper dreMessageMapper, ChatSdkModule sdkClient) {
        DreMessage dreMessage = new DreMessage();
        DreCardRenderer dreCardRenderer = DreLogicHolder.handler;
        boolean renderCacheEnabled = false;
        // With no renderer installed, or with its cache disabled, renderCacheData and renderNodeId
        // stay at their defaults.
        if (dreCardRenderer != null && dreCardRenderer.isRenderCacheEnabled()) {
            renderCacheEnabled = true;
        }
        if (renderCacheEnabled) {
            dreMessage.renderCacheData = message.getRenderCacheData();
            dreMessage.renderNodeId = message.getRenderNodeId();
        }
        dreMessage.chatMsgJson = message.getChatMsgJson();
        dreMessage.viewWidth = message.getViewWidth();
        dreMessage.viewHeight = message.getViewHeight();
        // messageType carries the caller's view type; the raw stored type only reaches the native
        // data below.
        dreMessage.messageType = viewType;
        dreMessage.entityId = message.getId();
        ChatDispatchers chatDispatchers = ChatDispatchers.INSTANCE;
        String nativeData;
        try {
            int type = message.getType();
            long messageId = message.getMessageId();
            long conversationId = message.getConversationId();
            long senderId = message.getSenderId();
            int createTime = message.getCreateTime();
            BizDreNativeData.BusinessData attachment = dreMessageMapper.buildAttachment(message);
            // Without an SDK module, both bizId and extraInfo end up null in the native data.
            Integer bizId = sdkClient != null ? Integer.valueOf(sdkClient.bizId) : null;
            StringProvider extraInfoProvider;
            String extraInfo;
            if (sdkClient != null && (extraInfoProvider = sdkClient.extraInfoProvider) != null) {
                extraInfo = extraInfoProvider.get();
            } else {
                extraInfo = null;
            }
            // The message counts as delivered only when the stored delivery status is exactly 2;
            // every other status gives false.
            boolean isDelivered = message.getDeliveryStatus() == 2;
            BizDreNativeData nativeDataModel = new BizDreNativeData(type, messageId, conversationId, senderId, createTime, attachment, bizId, extraInfo, isDelivered);
            nativeData = dreMessageMapper.gson.toJson(nativeDataModel);
        } catch (Throwable th) {
            AppLogger.d(th);
            ChatErrorReporter.report(th);
            // Any failure in attachment building, the extra info provider or serialization leaves
            // nativeData null while the rest of the message is kept.
            nativeData = null;
        }
        dreMessage.nativeData = nativeData;
        return dreMessage;
    }
}
