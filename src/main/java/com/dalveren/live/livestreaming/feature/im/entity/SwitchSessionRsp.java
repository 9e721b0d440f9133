/*
 * Holds an immutable Wire protobuf response with a single UINT64 field, sid, under tag 1. The
 * response is filled by either the constructor or the Builder, and equals and the cached hashCode
 * depend on sid alone.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SwitchSessionRsp extends Message {
    /**
     * The zero default is not applied by the constructor, so an unset sid stays null.
     */
    public static final Long DEFAULT_SID = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long sid;

    public SwitchSessionRsp(Long sid) {
        this.sid = sid;
    }

    private SwitchSessionRsp(Builder builder) {
        this(builder.sid);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SwitchSessionRsp)) {
            return false;
        } else {
            SwitchSessionRsp rsp = (SwitchSessionRsp) other;
            return this.equals(this.sid, rsp.sid);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Long.hashCode maps sid 7 to 7, but sid -1 (the wire value 2^64-1) hashes to 0, so
            // that hash is recomputed on every call.
            result = this.sid != null ? this.sid.hashCode() : 0;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SwitchSessionRsp> {
        public Long sid;

        public Builder() {
        }

        /**
         * A null source returns early and leaves sid null.
         */
        public Builder(SwitchSessionRsp sessionRsp) {
            super(sessionRsp);
            if (sessionRsp == null) {
                return;
            }

            this.sid = sessionRsp.sid;
        }

        public SwitchSessionRsp build() {
            return new SwitchSessionRsp(this);
        }

        public Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }
    }
}
