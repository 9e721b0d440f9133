/*
 * Holds an immutable Wire protobuf request with two UINT64 fields, sid and last_msg_ts. A request
 * is built by the constructor or the chained Builder, and equals and the cached hashCode go over
 * both fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SwitchSessionReq extends Message {
    /**
     * Both zero defaults are left unapplied by the constructor, so unset fields stay null.
     */
    public static final Long DEFAULT_SID = Long.valueOf(0L);
    public static final Long DEFAULT_LAST_MSG_TS = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * Both fields are unsigned 64-bit on the wire but held in signed Longs, so values of 2^63 or
     * more read back negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long sid;
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long last_msg_ts;

    public SwitchSessionReq(Long sid, Long last_msg_ts) {
        this.sid = sid;
        this.last_msg_ts = last_msg_ts;
    }

    private SwitchSessionReq(Builder builder) {
        this(builder.sid, builder.last_msg_ts);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SwitchSessionReq)) {
            return false;
        } else {
            SwitchSessionReq req = (SwitchSessionReq) other;
            // sid is compared before last_msg_ts, and nulls on both sides count as equal.
            return !this.equals(this.sid, req.sid) ? false : this.equals(this.last_msg_ts, req.last_msg_ts);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.sid != null ? this.sid.hashCode() : 0;
            // For example, sid 3 with last_msg_ts null gives 3*37 = 111, while two null fields
            // give 0, which is never cached.
            result = result * 37 + (this.last_msg_ts != null ? this.last_msg_ts.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SwitchSessionReq> {
        public Long sid;
        public Long last_msg_ts;

        public Builder() {
        }

        /**
         * A null source returns early and leaves both fields null.
         */
        public Builder(SwitchSessionReq sessionReq) {
            super(sessionReq);
            if (sessionReq == null) {
                return;
            }

            this.sid = sessionReq.sid;
            this.last_msg_ts = sessionReq.last_msg_ts;
        }

        public SwitchSessionReq build() {
            return new SwitchSessionReq(this);
        }

        public Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public Builder last_msg_ts(Long lastMsgTs) {
            this.last_msg_ts = lastMsgTs;
            return this;
        }
    }
}
