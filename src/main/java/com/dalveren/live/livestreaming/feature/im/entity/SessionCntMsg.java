/*
 * Immutable Wire message holding two counters, a like count and a share count, each a UINT64 field
 * that stays null when unset. It is built through the constructor or the Builder, compares both
 * fields for equality and caches its hash after the first computation.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SessionCntMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These are zero defaults for the two counts, and the constructor does not substitute them for
     * null.
     */
    public static final Long DEFAULT_LIKE_CNT  = 0L;
    public static final Long DEFAULT_SHARE_CNT = 0L;

    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long like_cnt;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long share_cnt;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SessionCntMsg)) {
            return false;
        }
        SessionCntMsg other = (SessionCntMsg) o;
        return equals(like_cnt, other.like_cnt)
            && equals(share_cnt, other.share_cnt);
    }

    @Override
    public int hashCode() {
        // For example, like_cnt 1 and share_cnt 2 give 1 * 37 + 2 = 39, which is stored in the
        // inherited hashCode field. A result of 0, as when both counts are null, is never cached
        // and is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = like_cnt != null ? like_cnt.hashCode() : 0;
            result = result * 37 + (share_cnt != null ? share_cnt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public SessionCntMsg(Long like_cnt, Long share_cnt) {
        this.like_cnt = like_cnt;
        this.share_cnt = share_cnt;
    }

    private SessionCntMsg(Builder builder) {
        this(builder.like_cnt, builder.share_cnt);
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SessionCntMsg> {

        public Long like_cnt;

        public Long share_cnt;

        public Builder() {
        }

        /**
         * Copies both counts from the given message, and a null message leaves both null.
         */
        public Builder(SessionCntMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.like_cnt = message.like_cnt;
            this.share_cnt = message.share_cnt;
        }

        public Builder like_cnt(Long like_cnt) {
            this.like_cnt = like_cnt;
            return this;
        }

        public Builder share_cnt(Long share_cnt) {
            this.share_cnt = share_cnt;
            return this;
        }

        @Override
        public SessionCntMsg build() {
            return new SessionCntMsg(this);
        }
    }
}
