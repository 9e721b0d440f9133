/*
 * Holds four unsigned 64-bit counts as an immutable protobuf message, which PollMetaMsg and
 * PollStatsMsg in this package embed as their stats field. Values go in through the Builder or the
 * public constructor. equals and hashCode compare and combine all four counts in the same order.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Poll statistics: vote counts for up to four options.
 */
public final class PollStats extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Counts that are never set are null; these constants give 0 as the fallback reading.
     */
    public static final Long DEFAULT_COUNT1 = 0L;
    public static final Long DEFAULT_COUNT2 = 0L;
    public static final Long DEFAULT_COUNT3 = 0L;
    public static final Long DEFAULT_COUNT4 = 0L;

    /**
     * UINT64 is held in a signed Long, so a count above Long.MAX_VALUE would read as negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long count1;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long count2;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long count3;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long count4;

    public PollStats(Long count1, Long count2, Long count3, Long count4) {
        this.count1 = count1;
        this.count2 = count2;
        this.count3 = count3;
        this.count4 = count4;
    }

    private PollStats(Builder builder) {
        this(builder.count1, builder.count2, builder.count3, builder.count4);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PollStats)) return false;
        PollStats o = (PollStats) obj;
        return equals(count1, o.count1)
                && equals(count2, o.count2)
                && equals(count3, o.count3)
                && equals(count4, o.count4);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: counts 1, 2, null, null give 1, then 1*37+2 = 39, then 39*37+0 = 1443, then
            // 1443*37+0 = 53391. All four null hash to 0, which is also the not-yet-computed
            // marker, so that value is recomputed on every call.
            result = count1 != null ? count1.hashCode() : 0;
            result = result * 37 + (count2 != null ? count2.hashCode() : 0);
            result = result * 37 + (count3 != null ? count3.hashCode() : 0);
            result = result * 37 + (count4 != null ? count4.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PollStats> {

        public Long count1;

        public Long count2;

        public Long count3;

        public Long count4;

        public Builder() {
            super();
        }

        /**
         * Long values are immutable, so the copied counts cannot change under either object. A
         * null source leaves all four counts null.
         */
        public Builder(PollStats message) {
            super(message);
            if (message == null) return;
            this.count1 = message.count1;
            this.count2 = message.count2;
            this.count3 = message.count3;
            this.count4 = message.count4;
        }

        public Builder count1(Long count1) {
            this.count1 = count1;
            return this;
        }

        public Builder count2(Long count2) {
            this.count2 = count2;
            return this;
        }

        public Builder count3(Long count3) {
            this.count3 = count3;
            return this;
        }

        public Builder count4(Long count4) {
            this.count4 = count4;
            return this;
        }

        /**
         * build neither sums nor validates the counts, so null or negative values pass straight
         * into the message.
         */
        @Override
        public PollStats build() {
            return new PollStats(this);
        }
    }
}
