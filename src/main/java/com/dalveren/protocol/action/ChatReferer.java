/*
 * A Wire protocol-buffer message that names what a chat refers to through optional shop, item and
 * order IDs. Any of the three may be null. Instances are immutable. The Builder takes its fields
 * from setters or copies them from an existing message, and build() passes them through the
 * private constructor, which also hands the builder to the base Message. equals and hashCode both
 * work over the three fields, and the hash is cached in the inherited hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Chat referer
 */
public final class ChatReferer extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Values a reader can fall back on when a field is null; the fields themselves are never set
     * to these defaults.
     */
    public static final Integer DEFAULT_SHOPID = 0;
    public static final Long DEFAULT_ITEMID = 0L;
    public static final Long DEFAULT_ORDERID = 0L;

    /**
     * Shop ID
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer shopid;

    /**
     * Item ID
     */
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long itemid;

    /**
     * Order ID
     */
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long orderid;

    public ChatReferer(Integer shopid, Long itemid, Long orderid) {
        this.shopid = shopid;
        this.itemid = itemid;
        this.orderid = orderid;
    }

    private ChatReferer(Builder builder) {
        this(builder.shopid, builder.itemid, builder.orderid);
        // Lets the base Message take any state the builder holds beyond these three fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatReferer)) return false;
        ChatReferer o = (ChatReferer) other;
        // Message's two-argument equals counts two nulls as equal, so two messages with all fields
        // unset compare equal.
        return equals(shopid, o.shopid)
                && equals(itemid, o.itemid)
                && equals(orderid, o.orderid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A cached 0 means not yet computed. Example: shopid 1 with both other fields null gives
        // 1, then 1*37+0=37, then 37*37+0=1369.
        if (result == 0) {
            result = shopid != null ? shopid.hashCode() : 0;
            result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatReferer> {

        public Integer shopid;
        public Long itemid;
        public Long orderid;

        public Builder() {
        }

        public Builder(ChatReferer message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            if (message == null) return;
            this.shopid = message.shopid;
            this.itemid = message.itemid;
            this.orderid = message.orderid;
        }

        /**
         * Shop ID
         */
        public Builder shopid(Integer shopid) {
            this.shopid = shopid;
            return this;
        }

        /**
         * Item ID
         */
        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        /**
         * Order ID
         */
        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        @Override
        public ChatReferer build() {
            return new ChatReferer(this);
        }
    }
}
