/*
 * Immutable Wire protobuf message that answers a co-streaming request: session id, user id, a
 * boolean reply and the co-streaming type. It is built through the nested Builder or the
 * four-argument constructor. equals and hashCode use all four fields in tag order.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CSReplyMsg extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_COSTREAM_ID = 0L;
    public static final Long DEFAULT_UID = 0L;
    /**
     * The reply default is false, but this class never applies it, so an unset reply is null
     * rather than false. Null-check reply before unboxing it.
     */
    public static final Boolean DEFAULT_REPLY = false;
    public static final Integer DEFAULT_COSTREAM_TYPE = 0;

    /**
     * 连麦标识ID
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long costream_id;

    /**
     * 用户ID
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long uid;

    /**
     * Tag 3 is a boolean with three states in Java: TRUE, FALSE or null when unset.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BOOL)
    public final Boolean reply;

    /**
     * 连麦类型
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer costream_type;

    public CSReplyMsg(Long costream_id, Long uid, Boolean reply, Integer costream_type) {
        this.costream_id = costream_id;
        this.uid = uid;
        this.reply = reply;
        this.costream_type = costream_type;
    }

    private CSReplyMsg(Builder builder) {
        this(builder.costream_id, builder.uid, builder.reply, builder.costream_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CSReplyMsg)) return false;
        CSReplyMsg o = (CSReplyMsg) other;
        // Two replies are equal only when all four fields match, including the null or non-null
        // state of reply.
        return equals(costream_id, o.costream_id)
                && equals(uid, o.uid)
                && equals(reply, o.reply)
                && equals(costream_type, o.costream_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Boolean hashes are 1231 for true and 1237 for false. With costream_id 1, uid 2,
            // reply true and costream_type 0, the steps give 1, then 39, then 39*37+1231 = 2674,
            // then 2674*37+0 = 98938.
            result = costream_id != null ? costream_id.hashCode() : 0;
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (reply != null ? reply.hashCode() : 0);
            result = result * 37 + (costream_type != null ? costream_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CSReplyMsg> {

        public Long costream_id;
        public Long uid;
        public Boolean reply;
        public Integer costream_type;

        public Builder() {
        }

        /**
         * Copies all four fields from the given message, or leaves them null when it is null.
         */
        public Builder(CSReplyMsg message) {
            super(message);
            if (message == null) return;
            this.costream_id = message.costream_id;
            this.uid = message.uid;
            this.reply = message.reply;
            this.costream_type = message.costream_type;
        }

        public Builder costream_id(Long costream_id) {
            this.costream_id = costream_id;
            return this;
        }

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder reply(Boolean reply) {
            this.reply = reply;
            return this;
        }

        public Builder costream_type(Integer costream_type) {
            this.costream_type = costream_type;
            return this;
        }

        @Override
        public CSReplyMsg build() {
            return new CSReplyMsg(this);
        }
    }
}
