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
    public final TrackingParamsBuilder accountId(long j) {
        this.params.addProperty("account_id", Long.valueOf(j));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder bizId(int i) {
        this.params.addProperty("biz_id", Integer.valueOf(i));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder conversationId(long j) {
        this.params.addProperty("conversation_id", Long.valueOf(j));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder convoUserId(long j) {
        this.params.addProperty("convo_userid", Long.valueOf(j));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder isSender(boolean z) {
        this.params.addProperty("is_sender", Boolean.valueOf(z));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder messageId(long j) {
        this.params.addProperty("message_id", Long.valueOf(j));
        return this;
    }

    @NotNull
    public final TrackingParamsBuilder messageType(int i) {
        this.params.addProperty("message_type", Integer.valueOf(i));
        return this;
    }

    /**
     * A null shopId leaves shopid out of the JSON entirely rather than writing a null, so
     * consumers must handle its absence.
     */
    @NotNull
    public final TrackingParamsBuilder shopId(Long l) {
        if (l != null) {
            this.params.addProperty("shopid", Long.valueOf(l.longValue()));
        }
        return this;
    }
}
