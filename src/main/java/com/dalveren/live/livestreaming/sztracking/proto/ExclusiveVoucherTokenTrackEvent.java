/*
 * Defines an immutable Wire protobuf message with five optional fields: a session id, a token
 * string, a targetRoute number, and item and shop ids. Instances come from the nested Builder. Its
 * build() passes the builder's fields to the public constructor and then registers the builder
 * with the Message base. equals and hashCode both cover all five fields in declaration order.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ExclusiveVoucherTokenTrackEvent extends Message {

    /**
     * Zero defaults for the numeric fields. This class never applies them, so unset fields stay
     * null.
     */
    public static final Long DEFAULT_SESSION_ID = 0L;
    public static final Integer DEFAULT_TARGETROUTE = 0;
    public static final Long DEFAULT_ITEMID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    private static final long serialVersionUID = 0L;
    /**
     * The ids are UINT64 held in a signed Long, so values at or above 2^63 read back negative.
     * targetRoute is UINT32 in an Integer, with the same effect above 2147483647.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long session_id;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String token;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer targetRoute;
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long itemId;
    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final Long shopId;

    private ExclusiveVoucherTokenTrackEvent(ExclusiveVoucherTokenTrackEvent.Builder builder) {
        this(builder.session_id, builder.token, builder.targetRoute, builder.itemId, builder.shopId);
        this.setBuilder(builder);
    }

    public ExclusiveVoucherTokenTrackEvent(Long session_id, String token, Integer targetRoute, Long itemId, Long shopId) {
        this.session_id = session_id;
        this.token = token;
        this.targetRoute = targetRoute;
        this.itemId = itemId;
        this.shopId = shopId;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ExclusiveVoucherTokenTrackEvent)) {
            return false;
        } else {
            ExclusiveVoucherTokenTrackEvent event = (ExclusiveVoucherTokenTrackEvent) other;
            // Returns false at the first differing field. Two null fields count as equal through
            // the base-class helper.
            return !this.equals(this.session_id, event.session_id) ? false : (!this.equals(this.token, event.token) ? false : (!this.equals(this.targetRoute, event.targetRoute) ? false : (!this.equals(this.itemId, event.itemId) ? false : this.equals(this.shopId, event.shopId))));
        }
    }

    /**
     * Computed lazily and cached in the inherited hashCode field, with 0 meaning not yet computed.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int sessionIdHash = this.session_id != null ? this.session_id.hashCode() : 0;
            int tokenHash = this.token != null ? this.token.hashCode() : 0;
            int targetRouteHash = this.targetRoute != null ? this.targetRoute.hashCode() : 0;
            int itemIdHash = this.itemId != null ? this.itemId.hashCode() : 0;
            int shopIdHash = this.shopId != null ? this.shopId.hashCode() : 0;
            // Folds the first four hashes with multiplier 37, then adds shopId in a second step,
            // with the same result as one chain. Example: session_id 1 alone gives 1 * 37^4 =
            // 1874161 after both steps. shopId 7 alone gives 7, since every earlier term is 0.
            result = ((sessionIdHash * 37 + tokenHash) * 37 + targetRouteHash) * 37 + itemIdHash;
            result = result * 37 + shopIdHash;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends Message.Builder<ExclusiveVoucherTokenTrackEvent> {

        public Long session_id;
        public String token;
        public Integer targetRoute;
        public Long itemId;
        public Long shopId;

        public Builder() {
        }

        /**
         * Copies all five fields from an existing event to make a modified copy; a null event
         * leaves them null.
         */
        public Builder(ExclusiveVoucherTokenTrackEvent event) {
            super(event);
            if (event != null) {
                this.session_id = event.session_id;
                this.token = event.token;
                this.targetRoute = event.targetRoute;
                this.itemId = event.itemId;
                this.shopId = event.shopId;
            }

        }

        public ExclusiveVoucherTokenTrackEvent build() {
            return new ExclusiveVoucherTokenTrackEvent(this);
        }

        public ExclusiveVoucherTokenTrackEvent.Builder session_id(Long session_id) {
            this.session_id = session_id;
            return this;
        }

        public ExclusiveVoucherTokenTrackEvent.Builder token(String token) {
            this.token = token;
            return this;
        }

        public ExclusiveVoucherTokenTrackEvent.Builder targetRoute(Integer targetRoute) {
            this.targetRoute = targetRoute;
            return this;
        }

        public ExclusiveVoucherTokenTrackEvent.Builder itemId(Long itemId) {
            this.itemId = itemId;
            return this;
        }

        public ExclusiveVoucherTokenTrackEvent.Builder shopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }
    }
}
