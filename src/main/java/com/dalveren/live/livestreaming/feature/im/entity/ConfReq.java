/*
 * Immutable Wire message holding two unsigned 64-bit values, interval and timeout. It is built
 * through its Builder or its public constructor. equals and hashCode cover both fields and treat
 * null as a distinct value, and the hash is cached after first use.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import static com.squareup.wire.Message.Datatype.UINT64;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConfReq extends Message {
    /**
     * Zero defaults for absent fields. This class does not apply them, so unset fields stay null.
     */
    public static final Long DEFAULT_INTERVAL = Long.valueOf(0L);

    public static final Long DEFAULT_TIMEOUT = Long.valueOf(0L);

    private static final long serialVersionUID = 0L;

    /**
     * No unit is fixed here. The value sits in a signed Long, so one above Long.MAX_VALUE reads
     * back as negative.
     */
    @ProtoField(tag = 1, type = UINT64)
    public final Long interval;

    @ProtoField(tag = 2, type = UINT64)
    public final Long timeout;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConfReq)) {
            return false;
        }
        ConfReq other = (ConfReq) o;
        return equals(this.interval, other.interval)
                && equals(this.timeout, other.timeout);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // With interval 2 and timeout 5 the hash is 2*37 + 5 = 79. A result of 0 is never cached
        // and is recomputed on each call.
        if (hashCode == 0) {
            Long intervalValue = this.interval;
            int withInterval = (intervalValue != null ? intervalValue.hashCode() : 0) * 37;
            Long timeoutValue = this.timeout;
            hashCode = withInterval + (timeoutValue != null ? timeoutValue.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public ConfReq(Long interval, Long timeout) {
        this.interval = interval;
        this.timeout = timeout;
    }

    private ConfReq(Builder builder) {
        this(builder.interval, builder.timeout);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ConfReq> {
        public Long interval;

        public Long timeout;

        public Builder() {
        }

        /**
         * A null request yields an empty builder with both fields null.
         */
        public Builder(ConfReq confReq) {
            super(confReq);
            if (confReq == null) {
                return;
            }
            this.interval = confReq.interval;
            this.timeout = confReq.timeout;
        }

        @Override
        public ConfReq build() {
            return new ConfReq(this);
        }

        public Builder interval(Long interval) {
            this.interval = interval;
            return this;
        }

        public Builder timeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }
    }
}
