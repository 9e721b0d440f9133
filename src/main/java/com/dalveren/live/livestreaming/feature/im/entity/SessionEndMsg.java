/*
 * Immutable Wire message with five fields: an end flag, like and view counts, a duration and a
 * numeric status. It is built through its public constructor or Builder, compares all five fields
 * for equality and caches its hash after the first computation. Construction neither checks nor
 * defaults any field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SessionEndMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These follow protobuf zero values, with is_end false, but they are not applied
     * automatically. An unset is_end is therefore null rather than false, and unboxing it directly
     * throws a NullPointerException.
     */
    public static final Boolean DEFAULT_IS_END     = Boolean.FALSE;
    public static final Long DEFAULT_LIKE_CNT      = 0L;
    public static final Long DEFAULT_TOTAL_VIEWS   = 0L;
    public static final Long DEFAULT_DURATION      = 0L;
    public static final Integer DEFAULT_STATUS     = 0;

    /**
     * BOOL is held in a nullable Boolean, so callers can see three states: true, false and unset.
     */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean is_end;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long like_cnt;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long total_views;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long duration;

    /**
     * UINT32 is held in a signed Integer, and this class checks no range or allowed values for it.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer status;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SessionEndMsg)) {
            return false;
        }
        SessionEndMsg other = (SessionEndMsg) o;
        return equals(is_end, other.is_end)
            && equals(like_cnt, other.like_cnt)
            && equals(total_views, other.total_views)
            && equals(duration, other.duration)
            && equals(status, other.status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Boolean.hashCode gives 1231 for true and 1237 for false. For example, is_end true
            // with every other field null goes 1231, 45547, 1685239, 62353843, then 2307092191,
            // which wraps in int arithmetic to -1987875105.
            result = is_end != null ? is_end.hashCode() : 0;
            result = result * 37 + (like_cnt != null ? like_cnt.hashCode() : 0);
            result = result * 37 + (total_views != null ? total_views.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public SessionEndMsg(Boolean is_end, Long like_cnt, Long total_views, Long duration, Integer status) {
        this.is_end = is_end;
        this.like_cnt = like_cnt;
        this.total_views = total_views;
        this.duration = duration;
        this.status = status;
    }

    private SessionEndMsg(Builder builder) {
        this(builder.is_end, builder.like_cnt, builder.total_views, builder.duration, builder.status);
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SessionEndMsg> {

        public Boolean is_end;

        public Long like_cnt;

        public Long total_views;

        public Long duration;

        public Integer status;

        public Builder() {
        }

        /**
         * Copies all five fields from the given message, and a null message leaves the builder
         * empty.
         */
        public Builder(SessionEndMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.is_end = message.is_end;
            this.like_cnt = message.like_cnt;
            this.total_views = message.total_views;
            this.duration = message.duration;
            this.status = message.status;
        }

        public Builder is_end(Boolean is_end) {
            this.is_end = is_end;
            return this;
        }

        public Builder like_cnt(Long like_cnt) {
            this.like_cnt = like_cnt;
            return this;
        }

        public Builder total_views(Long total_views) {
            this.total_views = total_views;
            return this;
        }

        public Builder duration(Long duration) {
            this.duration = duration;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public SessionEndMsg build() {
            return new SessionEndMsg(this);
        }
    }
}
