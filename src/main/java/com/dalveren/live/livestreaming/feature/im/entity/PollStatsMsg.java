/*
 * Pairs a session id and a poll id with a nested PollStats snapshot in one immutable protobuf
 * message. The Builder collects the three values, and build() routes them through the private
 * constructor. equals and hashCode cover all three fields and reach into the nested counts.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Poll statistics message for a poll within a live session.
 */
public final class PollStatsMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Only the two ids have zero fallbacks; a missing stats field has none and reads as null.
     */
    public static final Long DEFAULT_SESSION_ID = 0L;
    public static final Long DEFAULT_POLL_ID = 0L;

    /**
     * Live session ID
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long session_id;

    /**
     * Poll ID
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long poll_id;

    /**
     * Poll statistics
     */
    @ProtoField(tag = 3)
    public final PollStats stats;

    public PollStatsMsg(Long session_id, Long poll_id, PollStats stats) {
        this.session_id = session_id;
        this.poll_id = poll_id;
        this.stats = stats;
    }

    private PollStatsMsg(Builder builder) {
        this(builder.session_id, builder.poll_id, builder.stats);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PollStatsMsg)) return false;
        PollStatsMsg o = (PollStatsMsg) obj;
        return equals(session_id, o.session_id)
                && equals(poll_id, o.poll_id)
                && equals(stats, o.stats);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Uses the same 37-multiplier fold. The nested stats contributes its own hash, so two
            // messages with equal ids and equal counts produce the same result.
            result = session_id != null ? session_id.hashCode() : 0;
            result = result * 37 + (poll_id != null ? poll_id.hashCode() : 0);
            result = result * 37 + (stats != null ? stats.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PollStatsMsg> {

        public Long session_id;

        public Long poll_id;

        public PollStats stats;

        public Builder() {
            super();
        }

        /**
         * References are copied, so the builder and the source message share one PollStats
         * instance, whose fields are final.
         */
        public Builder(PollStatsMsg message) {
            super(message);
            if (message == null) return;
            this.session_id = message.session_id;
            this.poll_id = message.poll_id;
            this.stats = message.stats;
        }

        public Builder session_id(Long session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder poll_id(Long poll_id) {
            this.poll_id = poll_id;
            return this;
        }

        public Builder stats(PollStats stats) {
            this.stats = stats;
            return this;
        }

        /**
         * No field is required, so a message with null stats builds fine and readers must check
         * stats before reading counts.
         */
        @Override
        public PollStatsMsg build() {
            return new PollStatsMsg(this);
        }
    }
}
