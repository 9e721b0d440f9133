/*
 * Wraps any payload in an envelope of sequence number, acknowledgement, numeric type, raw bytes
 * and timestamp. The payload stays as undecoded bytes, so deciding how to read content from type
 * falls to the code that handles envelopes. Building goes through the Builder into the private
 * constructor. Equality and hashing cover all five fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Message envelope carrying a sequence number, ack, type and payload.
 */
public final class Proto extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SEQ = 0L;
    public static final Long DEFAULT_ACK = 0L;
    public static final Integer DEFAULT_TYPE = 0;
    /**
     * ByteString.EMPTY is the fallback for an absent payload, so a reader can treat null content
     * as zero bytes.
     */
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Message's seq
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long seq;

    /**
     * Ack
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long ack;

    /**
     * Message type
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer type;

    /**
     * Payload content
     */
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString content;

    /**
     * Message's timestamp
     */
    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long timestamp;

    /**
     * Parameter order is seq, ack, type, content, timestamp. Three of these are Long, so a swap
     * between them compiles unnoticed.
     */
    public Proto(Long seq, Long ack, Integer type, ByteString content, Long timestamp) {
        this.seq = seq;
        this.ack = ack;
        this.type = type;
        this.content = content;
        this.timestamp = timestamp;
    }

    private Proto(Builder builder) {
        this(builder.seq, builder.ack, builder.type, builder.content, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Proto)) return false;
        Proto o = (Proto) obj;
        // content is compared with ByteString.equals, which compares bytes, so two envelopes with
        // identical payload bytes are equal even if they came from different buffers.
        return equals(seq, o.seq)
                && equals(ack, o.ack)
                && equals(type, o.type)
                && equals(content, o.content)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The Long fields hash through Long.hashCode, which XORs the high and low 32 bits. A
            // seq of 2^32 therefore contributes 1, the same as a seq of 1.
            result = seq != null ? seq.hashCode() : 0;
            result = result * 37 + (ack != null ? ack.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Proto> {

        public Long seq;

        public Long ack;

        public Integer type;

        public ByteString content;

        public Long timestamp;

        public Builder() {
            super();
        }

        /**
         * The content reference is shared with the source message; ByteString is immutable, so
         * neither the message nor the builder can change it.
         */
        public Builder(Proto message) {
            super(message);
            if (message == null) return;
            this.seq = message.seq;
            this.ack = message.ack;
            this.type = message.type;
            this.content = message.content;
            this.timestamp = message.timestamp;
        }

        public Builder seq(Long seq) {
            this.seq = seq;
            return this;
        }

        public Builder ack(Long ack) {
            this.ack = ack;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public Proto build() {
            // seq and ack are neither related to each other nor checked here, so any combination
            // builds, including all fields null.
            return new Proto(this);
        }
    }
}
