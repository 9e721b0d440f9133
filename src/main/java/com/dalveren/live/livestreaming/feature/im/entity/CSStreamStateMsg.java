/*
 * Immutable Wire protocol-buffer message with five numeric fields: a session id, a co-stream id, a
 * user id, a user type and a pull status. Callers create instances through the public constructor,
 * or fill a Builder and call build(). build() goes through the private constructor, so the base
 * Message also receives the builder's state. Any field may be null, meaning absent. equals and
 * hashCode treat null as a value of its own, and the hash is computed on first use and cached in
 * the base class.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CSStreamStateMsg extends Message {
    /**
     * These are the values a reader substitutes for an absent field. Nothing in this class applies
     * them, so an unset field stays null.
     */
    public static final Long DEFAULT_SESSION_ID = Long.valueOf(0L);

    public static final Long DEFAULT_COSTREAM_ID = Long.valueOf(0L);

    public static final Long DEFAULT_UID = Long.valueOf(0L);

    public static final Integer DEFAULT_USER_TYPE = Integer.valueOf(0);

    public static final Integer DEFAULT_PULL_STATUS = Integer.valueOf(0);

    private static final long serialVersionUID = 0L;

    /**
     * A uint64 on the wire is held in a signed Long, so a value above Long.MAX_VALUE reads back as
     * negative.
     */
    @ProtoField(tag = 1, type = UINT64)
    public final Long session_id;

    @ProtoField(tag = 2, type = UINT64)
    public final Long costream_id;

    @ProtoField(tag = 3, type = UINT64)
    public final Long uid;

    /**
     * A uint32 is held in a signed Integer, so a value above Integer.MAX_VALUE reads back as
     * negative.
     */
    @ProtoField(tag = 4, type = UINT32)
    public final Integer user_type;

    @ProtoField(tag = 5, type = UINT32)
    public final Integer pull_status;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The class is final, so instanceof matches exactly this type. The equals helper from
        // Message then compares each pair null-safely.
        if (!(o instanceof CSStreamStateMsg)) {
            return false;
        }
        CSStreamStateMsg other = (CSStreamStateMsg) o;
        return equals(this.session_id, other.session_id)
                && equals(this.costream_id, other.costream_id)
                && equals(this.uid, other.uid)
                && equals(this.user_type, other.user_type)
                && equals(this.pull_status, other.pull_status);
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash is not yet computed. Each step adds a field's hash, with null
        // counting as 0, and multiplies by 37. Example: session_id 1 and all else null gives 37,
        // 1369, 50653, 1874161, then 1874161. A message whose hash really is 0, such as one with
        // every field null, is recomputed on each call but still gives the same answer.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            Long sessionId = this.session_id;
            int withSessionId = (sessionId != null ? sessionId.hashCode() : 0) * 37;
            Long costreamId = this.costream_id;
            int withCostreamId = (withSessionId + (costreamId != null ? costreamId.hashCode() : 0)) * 37;
            Long userId = this.uid;
            int withUid = (withCostreamId + (userId != null ? userId.hashCode() : 0)) * 37;
            Integer userType = this.user_type;
            int withUserType = (withUid + (userType != null ? userType.hashCode() : 0)) * 37;
            Integer pullStatus = this.pull_status;
            hashCode = withUserType + (pullStatus != null ? pullStatus.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public CSStreamStateMsg(
            Long sessionId, Long costreamId, Long userId, Integer userType, Integer pullStatus) {
        this.session_id = sessionId;
        this.costream_id = costreamId;
        this.uid = userId;
        this.user_type = userType;
        this.pull_status = pullStatus;
    }

    private CSStreamStateMsg(Builder builder) {
        this(builder.session_id, builder.costream_id, builder.uid, builder.user_type,
                builder.pull_status);
        // Runs after the fields are set and lets the Wire base class take over state held by the
        // builder, such as unknown fields.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<CSStreamStateMsg> {
        public Long session_id;

        public Long costream_id;

        public Long uid;

        public Integer user_type;

        public Integer pull_status;

        public Builder() {
        }

        /**
         * A null message leaves every field null, giving an empty builder.
         */
        public Builder(CSStreamStateMsg msg) {
            super(msg);
            if (msg == null) {
                return;
            }
            this.session_id = msg.session_id;
            this.costream_id = msg.costream_id;
            this.uid = msg.uid;
            this.user_type = msg.user_type;
            this.pull_status = msg.pull_status;
        }

        @Override
        public CSStreamStateMsg build() {
            return new CSStreamStateMsg(this);
        }

        /**
         * Each setter stores its value, null included, and returns the builder so calls can be
         * chained before build().
         */
        public Builder costream_id(Long costreamId) {
            this.costream_id = costreamId;
            return this;
        }

        public Builder pull_status(Integer pullStatus) {
            this.pull_status = pullStatus;
            return this;
        }

        public Builder session_id(Long sessionId) {
            this.session_id = sessionId;
            return this;
        }

        public Builder uid(Long userId) {
            this.uid = userId;
            return this;
        }

        public Builder user_type(Integer userType) {
            this.user_type = userType;
            return this;
        }
    }
}
