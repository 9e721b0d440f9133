/*
 * Fluent builder that accumulates tracking fields into a single JsonObject. Each setter writes one
 * fixed key and returns the same builder, so calls chain. The caller reads the result from the
 * public params field, which is the live object and keeps changing with later calls. Setting a key
 * twice keeps the later value.
 */
package com.dalveren.chat.sdk.domain.tracking;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public final class TrackingParamsBuilder {
    @NotNull
    public final JsonObject params = new JsonObject();

    @NotNull
    public final TrackingParamsBuilder accountId(long accountId) {
        this.params.addProperty("account_id", Long.valueOf(accountId));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder bizId(int bizId) {
        this.params.addProperty("biz_id", Integer.valueOf(bizId));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder conversationId(long conversationId) {
        this.params.addProperty("conversation_id", Long.valueOf(conversationId));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder convoUserId(long convoUserId) {
        this.params.addProperty("convo_userid", Long.valueOf(convoUserId));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder isSender(boolean isSender) {
        this.params.addProperty("is_sender", Boolean.valueOf(isSender));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder messageId(long messageId) {
        this.params.addProperty("message_id", Long.valueOf(messageId));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder messageType(int messageType) {
        this.params.addProperty("message_type", Integer.valueOf(messageType));
        return this;
    }

    /**
     * A null shopId leaves shopid out of the JSON entirely rather than writing a null, so
     * consumers must handle its absence.
     */
    @NotNull
    public final TrackingParamsBuilder shopId(Long shopId) {
        if (shopId != null) {
            this.params.addProperty("shopid", Long.valueOf(shopId.longValue()));
        }
        return this;
    }
}
