/*
 * Builds the impression-tracking payload for a delivered-order card message, or returns null when
 * the message is flagged not to track impressions. The payload is a JSON object holding the
 * conversation, the counterpart user, the message id and the send time. It also holds an
 * impression_area chosen by whether the card's proto carries delivery proof images.
 */
package com.dalveren.chat.sdk.domain.model;

import com.google.gson.JsonObject;
import com.dalveren.chat.sdk.data.proto.ChatMsgDeliveredSPXCard;
import com.dalveren.sdk.modules.chat.TrackingImpressionData;

import java.util.List;

import kotlin.collections.EmptyList;

public final class SpxDeliveredCardMessage extends CardMessage {
    @Override
    public TrackingImpressionData getImpressionData() {
        if (!this.shouldTrackImpression) {
            return null;
        }
        JsonObject trackingParams = new JsonObject();
        trackingParams.addProperty("conversation_id", String.valueOf(this.conversationId));
        // Records the other party: fromUserId for an incoming message, toUserId for an outgoing
        // one.
        trackingParams.addProperty("convo_userid", !this.isOutgoing ? this.fromUserId : this.toUserId);
        trackingParams.addProperty("message_id", String.valueOf(this.messageId));
        trackingParams.addProperty("message_send_timestamp", this.sendTimestamp);
        ChatMsgDeliveredSPXCard spxCard = this.protoMessage instanceof ChatMsgDeliveredSPXCard ? (ChatMsgDeliveredSPXCard) this.protoMessage : null;
        List<String> deliveryProofImageList = spxCard != null ? spxCard.delivery_proof_image_list : null;
        // A proto of another type or a null image list counts as empty, so the area falls back to
        // logistics_info.
        List<?> deliveryProof = deliveryProofImageList == null ? EmptyList.INSTANCE : deliveryProofImageList;
        trackingParams.addProperty("impression_area",
                deliveryProof.isEmpty() ? "logistics_info" : "logistics_info_delivery_image");
        return new TrackingImpressionData(trackingParams, null, "spx_delivered_order_card");
    }

    public SpxDeliveredCardMessage(ChatMsgDeliveredSPXCard protoMessage) {
        super(protoMessage);
    }
}
