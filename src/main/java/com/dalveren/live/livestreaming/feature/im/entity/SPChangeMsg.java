/*
 * Carries a single string item as an immutable protobuf message, built through the nested Builder
 * or the public constructor, with equality and hashing based only on that string.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * SP change message carrying an item.
 */
public final class SPChangeMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * This class has no DEFAULT constant, so an absent item is simply null with no fallback value.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String item;

    public SPChangeMsg(String item) {
        this.item = item;
    }

    private SPChangeMsg(Builder builder) {
        this(builder.item);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SPChangeMsg)) return false;
        SPChangeMsg o = (SPChangeMsg) obj;
        return equals(item, o.item);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is just item's String hash. A null item gives 0, the not-yet-computed
            // marker, so that hash is recomputed on every call.
            result = item != null ? item.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SPChangeMsg> {

        public String item;

        public Builder() {
            super();
        }

        /**
         * A null source gives an empty builder whose item is null.
         */
        public Builder(SPChangeMsg message) {
            super(message);
            if (message == null) return;
            this.item = message.item;
        }

        public Builder item(String item) {
            this.item = item;
            return this;
        }

        @Override
        public SPChangeMsg build() {
            return new SPChangeMsg(this);
        }
    }
}
