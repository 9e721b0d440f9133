/*
 * Immutable Wire protobuf message wrapping one repeated field, a list of WholesaleTier messages
 * under tag 1. The constructor stores the list through the base class immutableCopyOf, and the
 * Builder's setter passes lists through checkForNulls before build() hands them on.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class WholesaleTierInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<WholesaleTier> DEFAULT_WHOLESALE_TIER_LIST = Collections.emptyList();

    @ProtoField(tag = 1, messageType = WholesaleTier.class, label = REPEATED)
    public final List<WholesaleTier> wholesale_tier_list;

    public WholesaleTierInfo(List<WholesaleTier> wholesale_tier_list) {
        this.wholesale_tier_list = immutableCopyOf(wholesale_tier_list);
    }

    private WholesaleTierInfo(Builder builder) {
        this(builder.wholesale_tier_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof WholesaleTierInfo)) {
            return false;
        }
        WholesaleTierInfo o = (WholesaleTierInfo) object;
        return equals(wholesale_tier_list, o.wholesale_tier_list);
    }

    /**
     * A null list hashes to 1, the same value List.hashCode gives an empty list, so null and empty
     * both yield 1. For the null case this also means the cached value is never the 0 that marks
     * an uncomputed hash.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = wholesale_tier_list != null ? wholesale_tier_list.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<WholesaleTierInfo> {

        public List<WholesaleTier> wholesale_tier_list;

        public Builder() {
        }

        /**
         * A null message returns early, leaving the list field null.
         */
        public Builder(WholesaleTierInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.wholesale_tier_list = copyOf(message.wholesale_tier_list);
        }

        /**
         * Assigning the public field directly skips checkForNulls; this setter is the path that
         * applies it.
         */
        public Builder wholesale_tier_list(List<WholesaleTier> wholesale_tier_list) {
            this.wholesale_tier_list = checkForNulls(wholesale_tier_list);
            return this;
        }

        public WholesaleTierInfo build() {
            return new WholesaleTierInfo(this);
        }
    }
}
