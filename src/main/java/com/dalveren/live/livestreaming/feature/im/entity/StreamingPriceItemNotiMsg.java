/*
 * Holds an immutable Wire protobuf message with a type from the nested NotiType enum and a content
 * string. NotiType implements ProtoEnum, and getValue supplies the numbers 1 and 2 that Wire puts
 * on the wire. A message is built by the constructor or the chained Builder, and equals and the
 * cached hashCode cover both fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class StreamingPriceItemNotiMsg extends Message {
    /**
     * Unlike the zero defaults in the other messages, DEFAULT_TYPE is EXPIRE (wire number 1),
     * since the enum has no constant for 0; the constructor still leaves an unset type null.
     */
    public static final NotiType DEFAULT_TYPE = StreamingPriceItemNotiMsg.NotiType.EXPIRE;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.ENUM)
    public final NotiType type;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String content;

    public StreamingPriceItemNotiMsg(NotiType type, String content) {
        this.type = type;
        this.content = content;
    }

    private StreamingPriceItemNotiMsg(Builder builder) {
        this(builder.type, builder.content);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StreamingPriceItemNotiMsg)) {
            return false;
        } else {
            StreamingPriceItemNotiMsg msg = (StreamingPriceItemNotiMsg) other;
            // content is compared only after the types match.
            return this.equals(this.type, msg.type) ? this.equals(this.content, msg.content) : false;
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // An enum's hashCode is its identity hash, so equal messages hash alike within one run
            // of the program but can hash differently between runs.
            result = this.type != null ? this.type.hashCode() : 0;
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * The wire number lives in value, not in the ordinal: EXPIRE is 1 and BLOCK is 2 although
     * their ordinals are 0 and 1, so any new constant needs its own unused number.
     */
    public static enum NotiType implements ProtoEnum {
        EXPIRE(1),
        BLOCK(2);

        private final int value;

        private NotiType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StreamingPriceItemNotiMsg> {
        public NotiType type;
        public String content;

        public Builder() {
        }

        public Builder(StreamingPriceItemNotiMsg msg) {
            super(msg);
            if (msg == null) {
                return;
            }

            this.type = msg.type;
            this.content = msg.content;
        }

        public StreamingPriceItemNotiMsg build() {
            return new StreamingPriceItemNotiMsg(this);
        }

        public Builder type(NotiType type) {
            this.type = type;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }
    }
}
