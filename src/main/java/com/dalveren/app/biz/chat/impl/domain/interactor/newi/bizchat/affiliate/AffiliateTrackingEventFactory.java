/*
 * Builds the tracking payload for an affiliate chat-room click: a ChatRoomView holding the event
 * name and a map of conversation fields. The viewer's shop ID is passed in by the caller. The
 * conversation's shop ID and collaborator flag are read from the room's AffiliateChatBizData when
 * there is one.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate;

import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class AffiliateTrackingEventFactory {

    @NotNull
    public static final AffiliateTrackingEventFactory INSTANCE = new AffiliateTrackingEventFactory();

    public final ChatRoomView buildTrackingEvent(
        String eventName,
        BizChatTrackingDataParam trackingData,
        long shopId
    ) {
        AffiliateChatBizData affiliateChatBizData;
        BizChatInfo bizInfo = trackingData.chatRoomInfo.bizChatInfo;
        if (bizInfo instanceof AffiliateChatBizData) {
            affiliateChatBizData = (AffiliateChatBizData) bizInfo;
        } else {
            affiliateChatBizData = null;
        }
        // These five keys are always present. convo_shopid falls back to 0 when bizChatInfo is not
        // affiliate data, and last_message_biz_scenario is always "Chat".
        Map pairs = MapsKt.mutableMapOf(new Pair[]{
            new Pair<>(
                "conversation_id",
                trackingData.chatRoomInfo.conversationId
            ),
            new Pair<>("shopid", Long.valueOf(shopId)),
            new Pair<>("convo_userid", trackingData.chatRoomInfo.userId),
            new Pair<>(
                "convo_shopid",
                affiliateChatBizData != null ? affiliateChatBizData.getShopId() : 0L
            ),
            new Pair<>("last_message_biz_scenario", "Chat")
        });
        // Optional keys are added only when their source value is non-null, so a missing flag is
        // left out of the map rather than sent as false. With non-affiliate data,
        // is_collaborator_shop never appears.
        Boolean isLastMessageSender = trackingData.context.isLastMessageSender;
        if (isLastMessageSender != null) {
            pairs.put("is_last_message_sender", isLastMessageSender.booleanValue());
        }
        if (affiliateChatBizData != null) {
            Boolean isCollaboratorShop = affiliateChatBizData.getIsCollaboratorShop();
            if (isCollaboratorShop != null) {
                pairs.put("is_collaborator_shop", isCollaboratorShop.booleanValue());
            }
        }

        return new ChatRoomView(null, eventName, pairs);
    }
}
