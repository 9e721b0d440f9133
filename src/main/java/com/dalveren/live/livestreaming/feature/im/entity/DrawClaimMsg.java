/*
 * Immutable Wire message reporting the outcome of a draw claim: a session id, a Status enum, a
 * draw id and a prize kind. It is built through its Builder or its public constructor. equals and
 * hashCode cover the four fields in tag order. Status maps each constant through getValue to the
 * integer written on the wire.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class DrawClaimMsg extends Message {
    public static final Long DEFAULT_SESSION_ID = Long.valueOf(0L);

    /**
     * The value readers use when status is absent; it maps to wire value 0. The field itself stays
     * null when unset.
     */
    public static final Status DEFAULT_STATUS = Status.SUCCESS;

    public static final Long DEFAULT_DRAW_ID = Long.valueOf(0L);

    public static final Integer DEFAULT_PRIZE_KIND = Integer.valueOf(0);

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = UINT64)
    public final Long session_id;

    /**
     * Encoded as the constant's getValue number rather than its ordinal.
     */
    @ProtoField(tag = 2, type = ENUM)
    public final Status status;

    @ProtoField(tag = 3, type = UINT64)
    public final Long draw_id;

    @ProtoField(tag = 4, type = UINT32)
    public final Integer prize_kind;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DrawClaimMsg)) {
            return false;
        }
        DrawClaimMsg other = (DrawClaimMsg) o;
        return equals(this.session_id, other.session_id)
                && equals(this.status, other.status)
                && equals(this.draw_id, other.draw_id)
                && equals(this.prize_kind, other.prize_kind);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            Long sessionId = this.session_id;
            int withSessionId = (sessionId != null ? sessionId.hashCode() : 0) * 37;
            Status claimStatus = this.status;
            // Enum hashCode is identity-based, so a message with a status can hash differently
            // between JVM runs. The hash is consistent within one process but must not be stored.
            // Null fields count as 0, and the sum is multiplied by 37 after each field.
            int withStatus = (withSessionId + (claimStatus != null ? claimStatus.hashCode() : 0)) * 37;
            Long drawId = this.draw_id;
            int withDrawId = (withStatus + (drawId != null ? drawId.hashCode() : 0)) * 37;
            Integer prizeKind = this.prize_kind;
            hashCode = withDrawId + (prizeKind != null ? prizeKind.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public DrawClaimMsg(Long sessionId, Status status,
            Long drawId, Integer prizeKind) {
        this.session_id = sessionId;
        this.status = status;
        this.draw_id = drawId;
        this.prize_kind = prizeKind;
    }

    private DrawClaimMsg(Builder builder) {
        this(builder.session_id, builder.status, builder.draw_id, builder.prize_kind);
        setBuilder(builder);
    }

    /**
     * Each constant's number is what gets encoded, so numbers must stay unique and unchanged for
     * existing messages to decode. The second constant carries 1.
     */
    public enum Status implements ProtoEnum {
        SUCCESS(0),
        SHOPEE_PAY_NOT_ACTIVE(1);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    public static final class Builder extends Message.Builder<DrawClaimMsg> {
        public Long session_id;

        public Status status;

        public Long draw_id;

        public Integer prize_kind;

        public Builder() {
        }

        /**
         * Copies all four fields; a null message yields an empty builder.
         */
        public Builder(DrawClaimMsg drawClaimMsg) {
            super(drawClaimMsg);
            if (drawClaimMsg == null) {
                return;
            }
            this.session_id = drawClaimMsg.session_id;
            this.status = drawClaimMsg.status;
            this.draw_id = drawClaimMsg.draw_id;
            this.prize_kind = drawClaimMsg.prize_kind;
        }

        @Override
        public DrawClaimMsg build() {
            return new DrawClaimMsg(this);
        }

        public Builder draw_id(Long drawId) {
            this.draw_id = drawId;
            return this;
        }

        public Builder prize_kind(Integer prizeKind) {
            this.prize_kind = prizeKind;
            return this;
        }

        public Builder session_id(Long sessionId) {
            this.session_id = sessionId;
            return this;
        }

        /**
         * Accepts null, which leaves status absent in the built message.
         */
        public Builder status(Status status) {
            this.status = status;
            return this;
        }
    }
}
