/*
 * Holds an immutable protobuf message with a pin flag and a text. It is built either through the
 * public constructor or through the nested Builder, whose build() hands itself to the private
 * constructor. Equality and hashing look only at the two fields, and the hash is cached once it
 * comes out nonzero.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Pin/unPin comment message.
 */
public final class PinCommentMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * is_pin stays null when it is never set; this constant supplies the false fallback a reader
     * can use instead.
     */
    public static final Boolean DEFAULT_IS_PIN = false;

    /**
     * Pin/unPin comment flag, true pin, false unPin
     */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean is_pin;

    /**
     * Message content
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;

    public PinCommentMsg(Boolean is_pin, String msg) {
        this.is_pin = is_pin;
        this.msg = msg;
    }

    private PinCommentMsg(Builder builder) {
        this(builder.is_pin, builder.msg);
        // Runs after the field assignments, so the builder's base-class state is attached to the
        // finished message too.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PinCommentMsg)) return false;
        PinCommentMsg o = (PinCommentMsg) obj;
        return equals(is_pin, o.is_pin)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        // hashCode is the base class's cache field, and 0 means not yet computed. Example: is_pin
        // true and msg null gives 1231, then 1231*37+0 = 45547, which is stored. A message whose
        // hash works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = is_pin != null ? is_pin.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PinCommentMsg> {

        public Boolean is_pin;

        public String msg;

        public Builder() {
            super();
        }

        public Builder(PinCommentMsg message) {
            super(message);
            // A null source leaves both fields null, the same as the no-argument constructor.
            if (message == null) return;
            this.is_pin = message.is_pin;
            this.msg = message.msg;
        }

        public Builder is_pin(Boolean is_pin) {
            this.is_pin = is_pin;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public PinCommentMsg build() {
            return new PinCommentMsg(this);
        }
    }
}
