/*
 * Holds an immutable Wire protobuf message carrying one UINT64 item index under tag 1. A message
 * is made by the constructor or the Builder, and its equality and cached hash depend only on that
 * index.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StreamingPriceItemExpireNotiMsg extends Message {
    /**
     * The zero default is not applied by the constructor, so an unset index stays null.
     */
    public static final Long DEFAULT_ITEM_IDX = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * The unsigned 64-bit wire value sits in a signed Long, so an index of 2^63 or more reads back
     * negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long item_idx;

    public StreamingPriceItemExpireNotiMsg(Long item_idx) {
        this.item_idx = item_idx;
    }

    private StreamingPriceItemExpireNotiMsg(Builder builder) {
        this(builder.item_idx);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StreamingPriceItemExpireNotiMsg)) {
            return false;
        } else {
            StreamingPriceItemExpireNotiMsg msg = (StreamingPriceItemExpireNotiMsg) other;
            return this.equals(this.item_idx, msg.item_idx);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Long.hashCode XORs the high and low 32 bits, so index 1 and index 2^32 both hash to
            // 1.
            result = this.item_idx != null ? this.item_idx.hashCode() : 0;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StreamingPriceItemExpireNotiMsg> {
        public Long item_idx;

        public Builder() {
        }

        /**
         * A null source returns early and leaves item_idx null.
         */
        public Builder(StreamingPriceItemExpireNotiMsg msg) {
            super(msg);
            if (msg == null) {
                return;
            }

            this.item_idx = msg.item_idx;
        }

        public StreamingPriceItemExpireNotiMsg build() {
            return new StreamingPriceItemExpireNotiMsg(this);
        }

        public Builder item_idx(Long itemIdx) {
            this.item_idx = itemIdx;
            return this;
        }
    }
}
