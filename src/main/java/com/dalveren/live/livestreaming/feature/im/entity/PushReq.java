/*
 * Batches already-encoded messages in one push request as a repeated bytes field. The Builder
 * checks the list when it is set, and build() passes it to the constructor, which stores it
 * through the base class's immutableCopyOf. Equality and hashing use the whole list, so element
 * order and duplicates both matter.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Push request carrying a list of encoded messages.
 */
public final class PushReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * An empty list is the fallback reading when msgs is absent.
     */
    public static final List<ByteString> DEFAULT_MSGS = Collections.emptyList();

    /**
     * Messages to push
     */
    @ProtoField(tag = 1, label = Label.REPEATED, type = Datatype.BYTES)
    public final List<ByteString> msgs;

    public PushReq(List<ByteString> msgs) {
        this.msgs = immutableCopyOf(msgs);
    }

    private PushReq(Builder builder) {
        this(builder.msgs);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PushReq)) return false;
        PushReq o = (PushReq) obj;
        return equals(msgs, o.msgs);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Unlike the other messages here, a null list contributes 1 rather than 0.
            result = msgs != null ? msgs.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushReq> {

        public List<ByteString> msgs;

        public Builder() {
            super();
        }

        public Builder(PushReq message) {
            super(message);
            if (message == null) return;
            // A null source leaves msgs null, and the constructor then hands that null to
            // immutableCopyOf at build time.
            this.msgs = copyOf(message.msgs);
        }

        public Builder msgs(List<ByteString> msgs) {
            // The check runs when the list is set through this method, not at build time, so
            // assigning the public msgs field directly skips it.
            this.msgs = checkForNulls(msgs);
            return this;
        }

        @Override
        public PushReq build() {
            return new PushReq(this);
        }
    }
}
