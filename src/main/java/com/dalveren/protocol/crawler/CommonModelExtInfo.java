/*
 * Wraps a repeated list of ModelInfo messages under tag 1 as an immutable Wire message. The public
 * constructor stores the list through immutableCopyOf. The Builder copies an existing message's
 * list with copyOf and runs each newly set list through checkForNulls. Equality and hashing
 * delegate to the list as a whole, so element order matters.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CommonModelExtInfo extends Message {
    private static final long serialVersionUID = 0L;

    public static final List<ModelInfo> DEFAULT_VARIATIONS = Collections.emptyList();

    @ProtoField(tag = 1, messageType = ModelInfo.class, label = Message.Label.REPEATED)
    public final List<ModelInfo> variations;

    public CommonModelExtInfo(List<ModelInfo> variations) {
        // The stored list comes from immutableCopyOf rather than being the caller's reference.
        this.variations = immutableCopyOf(variations);
    }

    private CommonModelExtInfo(Builder builder) {
        this(builder.variations);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CommonModelExtInfo)) {
            return false;
        }
        CommonModelExtInfo o = (CommonModelExtInfo) obj;
        return equals(variations, o.variations);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1 rather than 0, which keeps the cached value nonzero so it is
            // computed only once; a non-null list uses List.hashCode, which depends on element
            // order.
            result = variations != null ? variations.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommonModelExtInfo> {
        public List<ModelInfo> variations;

        public Builder() {
        }

        public Builder(CommonModelExtInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            // copyOf gives the builder its own list taken from the message, instead of the
            // message's own list.
            this.variations = copyOf(message.variations);
        }

        public Builder variations(List<ModelInfo> variations) {
            // The incoming list passes through the base class's checkForNulls before it is stored.
            this.variations = checkForNulls(variations);
            return this;
        }

        @Override
        public CommonModelExtInfo build() {
            return new CommonModelExtInfo(this);
        }
    }
}
