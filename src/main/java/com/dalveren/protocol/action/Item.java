package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * A listed item.
 */
public final class Item extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString extinfo;

    private Item(Builder builder) {
        this.extinfo = builder.extinfo;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<Item> {

        public ByteString extinfo;

        public Builder() {
        }

        public Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }

        @Override
        public Item build() {
            return new Item(this);
        }
    }
}
