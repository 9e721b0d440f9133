/*
 * Defines an immutable Wire protobuf message holding a single unsigned 32-bit value,
 * claim_voucher_duration. It is built through the nested Builder, and it is compared and hashed on
 * that one field.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClaimVoucherEvent extends Message {

    public static final Integer DEFAULT_CLAIM_VOUCHER_DURATION = 0;
    private static final long serialVersionUID = 0L;
    /**
     * Encoded as UINT32 but held in a signed Integer. Left unset it stays null, because nothing
     * here applies DEFAULT_CLAIM_VOUCHER_DURATION.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer claim_voucher_duration;

    private ClaimVoucherEvent(ClaimVoucherEvent.Builder builder) {
        this(builder.claim_voucher_duration);
        this.setBuilder(builder);
    }

    public ClaimVoucherEvent(Integer claim_voucher_duration) {
        this.claim_voucher_duration = claim_voucher_duration;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClaimVoucherEvent)) {
            return false;
        } else {
            ClaimVoucherEvent event = (ClaimVoucherEvent) other;
            return this.equals(this.claim_voucher_duration, event.claim_voucher_duration);
        }
    }

    /**
     * The hash is the field's own hash, cached in the inherited field: a value of 5 gives 5. A
     * null field, or a value of 0, gives 0. Zero is also the not-computed marker, so those cases
     * recompute on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.claim_voucher_duration != null ? this.claim_voucher_duration.hashCode() : 0;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends Message.Builder<ClaimVoucherEvent> {

        public Integer claim_voucher_duration;

        public Builder() {
        }

        /**
         * A null event skips the copy and leaves the field null.
         */
        public Builder(ClaimVoucherEvent event) {
            super(event);
            if (event != null) {
                this.claim_voucher_duration = event.claim_voucher_duration;
            }

        }

        public ClaimVoucherEvent build() {
            return new ClaimVoucherEvent(this);
        }

        public ClaimVoucherEvent.Builder claim_voucher_duration(Integer claim_voucher_duration) {
            this.claim_voucher_duration = claim_voucher_duration;
            return this;
        }
    }
}
