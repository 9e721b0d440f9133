package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One model (variation) of an item.
 */
public final class ItemModel extends Message {

    private static final long serialVersionUID = 0L;

    private ItemModel(Builder builder) {

        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ItemModel> {

        public Builder() {
        }

        @Override
        public ItemModel build() {
            return new ItemModel(this);
        }
    }
}
