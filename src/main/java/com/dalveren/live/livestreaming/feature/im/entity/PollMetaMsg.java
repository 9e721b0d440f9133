/*
 * Describes one poll within a live session: identifiers, a theme, a timer, a status, four option
 * texts, a start time and a nested PollStats holding the counts. The Builder gathers the eleven
 * values, and build() passes the builder to the private constructor. equals and hashCode walk all
 * eleven fields, and the nested stats are compared and hashed through PollStats' own equals and
 * hashCode.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Poll meta message.
 */
public final class PollMetaMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Fields stay null when unset. These constants are zero fallbacks for the numeric fields only;
     * theme, the options and stats have none.
     */
    public static final Long DEFAULT_POLL_ID = 0L;
    public static final Long DEFAULT_SESSION_ID = 0L;
    public static final Integer DEFAULT_TIMER = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Long DEFAULT_START_TIME = 0L;

    /**
     * Poll ID
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long poll_id;

    /**
     * Live session ID
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long session_id;

    /**
     * Poll theme
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String theme;

    /**
     * Poll timer
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer timer;

    /**
     * Poll status
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer status;

    /**
     * The option texts are four separate fields, not a repeated list, so a poll carries at most
     * four options and an absent option is simply null.
     */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String option1;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String option2;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String option3;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String option4;

    /**
     * Poll start time
     */
    @ProtoField(tag = 10, type = Datatype.UINT64)
    public final Long start_time;

    /**
     * Poll statistics
     */
    @ProtoField(tag = 11)
    public final PollStats stats;

    /**
     * Argument order must match what the private constructor passes. Swapping two Long or two
     * String arguments still compiles but stores the values in the wrong fields.
     */
    public PollMetaMsg(Long poll_id, Long session_id, String theme, Integer timer, Integer status, String option1, String option2, String option3, String option4, Long start_time, PollStats stats) {
        this.poll_id = poll_id;
        this.session_id = session_id;
        this.theme = theme;
        this.timer = timer;
        this.status = status;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.start_time = start_time;
        this.stats = stats;
    }

    private PollMetaMsg(Builder builder) {
        this(builder.poll_id, builder.session_id, builder.theme, builder.timer, builder.status, builder.option1, builder.option2, builder.option3, builder.option4, builder.start_time, builder.stats);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PollMetaMsg)) return false;
        PollMetaMsg o = (PollMetaMsg) obj;
        // Each pair goes through the base class's equals helper, so two null fields count as
        // equal. stats is compared through PollStats.equals, so all four counts must match as
        // well.
        return equals(poll_id, o.poll_id)
                && equals(session_id, o.session_id)
                && equals(theme, o.theme)
                && equals(timer, o.timer)
                && equals(status, o.status)
                && equals(option1, o.option1)
                && equals(option2, o.option2)
                && equals(option3, o.option3)
                && equals(option4, o.option4)
                && equals(start_time, o.start_time)
                && equals(stats, o.stats);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each field is folded in by multiplying the running value by 37 and adding its hash,
            // with null counting as 0; int overflow simply wraps. Every field used here must also
            // appear in equals, or equal messages could hash differently.
            result = poll_id != null ? poll_id.hashCode() : 0;
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (theme != null ? theme.hashCode() : 0);
            result = result * 37 + (timer != null ? timer.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (option1 != null ? option1.hashCode() : 0);
            result = result * 37 + (option2 != null ? option2.hashCode() : 0);
            result = result * 37 + (option3 != null ? option3.hashCode() : 0);
            result = result * 37 + (option4 != null ? option4.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (stats != null ? stats.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PollMetaMsg> {

        public Long poll_id;

        public Long session_id;

        public String theme;

        public Integer timer;

        public Integer status;

        public String option1;

        public String option2;

        public String option3;

        public String option4;

        public Long start_time;

        public PollStats stats;

        public Builder() {
            super();
        }

        /**
         * Only references are copied, so the builder shares the same stats object and strings as
         * the source message. A null source yields an empty builder.
         */
        public Builder(PollMetaMsg message) {
            super(message);
            if (message == null) return;
            this.poll_id = message.poll_id;
            this.session_id = message.session_id;
            this.theme = message.theme;
            this.timer = message.timer;
            this.status = message.status;
            this.option1 = message.option1;
            this.option2 = message.option2;
            this.option3 = message.option3;
            this.option4 = message.option4;
            this.start_time = message.start_time;
            this.stats = message.stats;
        }

        /**
         * Each setter returns the builder itself so calls can chain, as in new
         * Builder().poll_id(7L).theme("Q").build(); fields left unset stay null in the message.
         */
        public Builder poll_id(Long poll_id) {
            this.poll_id = poll_id;
            return this;
        }

        public Builder session_id(Long session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder theme(String theme) {
            this.theme = theme;
            return this;
        }

        public Builder timer(Integer timer) {
            this.timer = timer;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder option1(String option1) {
            this.option1 = option1;
            return this;
        }

        public Builder option2(String option2) {
            this.option2 = option2;
            return this;
        }

        public Builder option3(String option3) {
            this.option3 = option3;
            return this;
        }

        public Builder option4(String option4) {
            this.option4 = option4;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder stats(PollStats stats) {
            this.stats = stats;
            return this;
        }

        @Override
        public PollMetaMsg build() {
            // Nothing is checked for presence here, so a poll built with no values at all is
            // accepted with every field null.
            return new PollMetaMsg(this);
        }
    }
}
