/*
 * Immutable Wire protobuf message for a co-streaming request, carrying the requester's uid,
 * username and requested type. It is built via the nested Builder or the three-argument
 * constructor. equals and hashCode compare and mix the same three fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CSRequestMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Only uid and costream_type have defaults, and the class never applies them, so unset fields,
     * username included, stay null.
     */
    public static final Long DEFAULT_UID = 0L;
    public static final Integer DEFAULT_COSTREAM_TYPE = 0;

    /**
     * 用户uid
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long uid;

    /**
     * 用户名
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String username;

    /**
     * 连麦类型
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer costream_type;

    public CSRequestMsg(Long uid, String username, Integer costream_type) {
        this.uid = uid;
        this.username = username;
        this.costream_type = costream_type;
    }

    private CSRequestMsg(Builder builder) {
        this(builder.uid, builder.username, builder.costream_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CSRequestMsg)) return false;
        CSRequestMsg o = (CSRequestMsg) other;
        return equals(uid, o.uid)
                && equals(username, o.username)
                && equals(costream_type, o.costream_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, uid 5, username null and costream_type 1 gives 5, then 5*37+0 = 185,
            // then 185*37+1 = 6846. The result is cached in the inherited hashCode field unless it
            // is 0.
            result = uid != null ? uid.hashCode() : 0;
            result = result * 37 + (username != null ? username.hashCode() : 0);
            result = result * 37 + (costream_type != null ? costream_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CSRequestMsg> {

        public Long uid;
        public String username;
        public Integer costream_type;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing request so that single fields can be changed before
         * rebuilding. A null message leaves all fields null.
         */
        public Builder(CSRequestMsg message) {
            super(message);
            if (message == null) return;
            this.uid = message.uid;
            this.username = message.username;
            this.costream_type = message.costream_type;
        }

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder costream_type(Integer costream_type) {
            this.costream_type = costream_type;
            return this;
        }

        @Override
        public CSRequestMsg build() {
            return new CSRequestMsg(this);
        }
    }
}
