/*
 * Holds a protobuf message of twenty-one optional fields as an immutable Wire value, with each
 * field bound to a wire tag by its @ProtoField annotation. Values are collected in the nested
 * mutable Builder, which starts either empty or seeded from an existing message. build() then
 * passes the builder to the private constructor, which copies every field positionally into final
 * fields. equals and hashCode cover all twenty-one fields, and hashCode caches its result in the
 * hashCode field inherited from Message.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AutoShowVoucherMsg extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Zero and false fallbacks for the scalar fields. Nothing in this class reads them, so a field
     * left unset stays null in the message rather than taking one of these values, and readers
     * that need a number must fall back to them themselves.
     */
    public static final Long DEFAULT_PROMOTION_ID = 0L;
    public static final Integer DEFAULT_REWARD_TYPE = 0;
    public static final Integer DEFAULT_DISCOUNT_PERCENTAGE = 0;
    public static final Long DEFAULT_END_TIME = 0L;
    public static final Integer DEFAULT_COIN_PERCENTAGE_REAL = 0;
    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Integer DEFAULT_USE_TYPE = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_RESIDENT_POS = 0;
    public static final Boolean DEFAULT_EXCLUSIVE = Boolean.valueOf(false);
    public static final Boolean DEFAULT_STREAM_EXCLUSIVE = Boolean.valueOf(false);
    public static final Boolean DEFAULT_LS_EXCLUSIVE = Boolean.valueOf(false);
    public static final Long DEFAULT_MAX_DELAY_TIME = 0L;
    public static final Long DEFAULT_START_TIME = 0L;
    /**
     * The tag number, not the Java declaration order, identifies each field on the wire, so tags
     * must stay unique and unchanged for messages to decode between peers. A UINT64 value is held
     * in a signed Long, so values above Long.MAX_VALUE read back as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long promotion_id;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String voucher_code;
    /**
     * A UINT32 value sits in a signed Integer, so anything above Integer.MAX_VALUE shows up as
     * negative in Java.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer reward_type;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String discount_value;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer discount_percentage;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String min_spend;
    @ProtoField(tag = 7, type = Message.Datatype.UINT64)
    public final Long end_time;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String discount_cap;
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer coin_percentage_real;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String coin_cap;
    @ProtoField(tag = 11, type = Message.Datatype.UINT64)
    public final Long shop_id;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String signature;
    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final Integer use_type;
    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer status;
    @ProtoField(tag = 15, type = Message.Datatype.UINT32)
    public final Integer resident_pos;
    /**
     * The Booleans are boxed, so null (unset) and false are distinct. In hashCode, null
     * contributes 0 while false contributes 1237, even though DEFAULT_EXCLUSIVE is false.
     */
    @ProtoField(tag = 16, type = Message.Datatype.BOOL)
    public final Boolean exclusive;
    @ProtoField(tag = 17, type = Message.Datatype.BOOL)
    public final Boolean stream_exclusive;
    @ProtoField(tag = 18, type = Message.Datatype.BOOL)
    public final Boolean ls_exclusive;
    @ProtoField(tag = 19, type = Message.Datatype.UINT64)
    public final Long max_delay_time;
    @ProtoField(tag = 20, type = Message.Datatype.UINT64)
    public final Long start_time;
    /**
     * No datatype is given, so this field is encoded as a nested message of its declared type,
     * MultiRewardInfo.
     */
    @ProtoField(tag = 21)
    public final MultiRewardInfo multi_reward_info;

    /**
     * Only build() reaches this constructor. It forwards to the public constructor and then
     * registers the builder with the Message base.
     */
    private AutoShowVoucherMsg(Builder builder) {
        // The arguments are positional, and many share a type: six Strings, six Integers, five
        // Longs and three Booleans. Swapping two of the same type here would still compile and
        // would silently store values under the wrong tags.
        this(builder.promotion_id, builder.voucher_code, builder.reward_type,
                builder.discount_value, builder.discount_percentage, builder.min_spend,
                builder.end_time, builder.discount_cap, builder.coin_percentage_real,
                builder.coin_cap, builder.shop_id, builder.signature,
                builder.use_type, builder.status, builder.resident_pos,
                builder.exclusive, builder.stream_exclusive, builder.ls_exclusive,
                builder.max_delay_time, builder.start_time, builder.multi_reward_info);
        // This runs after the field copy so the Message base can pick up state kept in the
        // builder's base class. The public constructor never takes this step.
        setBuilder(builder);
    }

    /**
     * Stores each argument as it is: nulls are kept, no DEFAULT_ value is substituted and nothing
     * is validated.
     */
    public AutoShowVoucherMsg(Long promotion_id, String voucher_code, Integer reward_type, String discount_value, Integer discount_percentage, String min_spend, Long end_time, String discount_cap, Integer coin_percentage_real, String coin_cap, Long shop_id, String signature, Integer use_type, Integer status, Integer resident_pos, Boolean exclusive, Boolean stream_exclusive, Boolean ls_exclusive, Long max_delay_time, Long start_time, MultiRewardInfo multi_reward_info) {
        this.promotion_id = promotion_id;
        this.voucher_code = voucher_code;
        this.reward_type = reward_type;
        this.discount_value = discount_value;
        this.discount_percentage = discount_percentage;
        this.min_spend = min_spend;
        this.end_time = end_time;
        this.discount_cap = discount_cap;
        this.coin_percentage_real = coin_percentage_real;
        this.coin_cap = coin_cap;
        this.shop_id = shop_id;
        this.signature = signature;
        this.use_type = use_type;
        this.status = status;
        this.resident_pos = resident_pos;
        this.exclusive = exclusive;
        this.stream_exclusive = stream_exclusive;
        this.ls_exclusive = ls_exclusive;
        this.max_delay_time = max_delay_time;
        this.start_time = start_time;
        this.multi_reward_info = multi_reward_info;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AutoShowVoucherMsg)) {
            return false;
        }
        AutoShowVoucherMsg o = (AutoShowVoucherMsg) obj;
        // Each field is compared through the two-argument equals inherited from Message, in
        // declaration order, and the check stops at the first mismatch. multi_reward_info relies
        // on MultiRewardInfo's own equality.
        return equals(promotion_id, o.promotion_id) && equals(voucher_code, o.voucher_code)
                && equals(reward_type, o.reward_type) && equals(discount_value, o.discount_value)
                && equals(discount_percentage, o.discount_percentage) && equals(min_spend, o.min_spend)
                && equals(end_time, o.end_time) && equals(discount_cap, o.discount_cap)
                && equals(coin_percentage_real, o.coin_percentage_real) && equals(coin_cap, o.coin_cap)
                && equals(shop_id, o.shop_id) && equals(signature, o.signature)
                && equals(use_type, o.use_type) && equals(status, o.status)
                && equals(resident_pos, o.resident_pos) && equals(exclusive, o.exclusive)
                && equals(stream_exclusive, o.stream_exclusive) && equals(ls_exclusive, o.ls_exclusive)
                && equals(max_delay_time, o.max_delay_time) && equals(start_time, o.start_time)
                && equals(multi_reward_info, o.multi_reward_info);
    }

    /**
     * The hash is computed lazily and cached in the inherited hashCode field. Caching is sound
     * because every field is final.
     */
    public int hashCode() {
        int i = hashCode;
        // Zero doubles as the "not yet computed" marker, so a message whose hash really is 0, such
        // as one with every field null, recomputes the hash on each call.
        if (i == 0) {
            int result = 0;
            // Each step multiplies the running total by 37 and adds the next field's hash,
            // counting null as 0. The int arithmetic wraps on overflow, and the field order
            // changes the result.
            result = (result * 37) + ((promotion_id != null) ? promotion_id.hashCode() : 0);
            result = (result * 37) + ((voucher_code != null) ? voucher_code.hashCode() : 0);
            result = (result * 37) + ((reward_type != null) ? reward_type.hashCode() : 0);
            result = (result * 37) + ((discount_value != null) ? discount_value.hashCode() : 0);
            result = (result * 37) + ((discount_percentage != null) ? discount_percentage.hashCode() : 0);
            result = (result * 37) + ((min_spend != null) ? min_spend.hashCode() : 0);
            result = (result * 37) + ((end_time != null) ? end_time.hashCode() : 0);
            result = (result * 37) + ((discount_cap != null) ? discount_cap.hashCode() : 0);
            result = (result * 37) + ((coin_percentage_real != null) ? coin_percentage_real.hashCode() : 0);
            result = (result * 37) + ((coin_cap != null) ? coin_cap.hashCode() : 0);
            result = (result * 37) + ((shop_id != null) ? shop_id.hashCode() : 0);
            result = (result * 37) + ((signature != null) ? signature.hashCode() : 0);
            result = (result * 37) + ((use_type != null) ? use_type.hashCode() : 0);
            result = (result * 37) + ((status != null) ? status.hashCode() : 0);
            result = (result * 37) + ((resident_pos != null) ? resident_pos.hashCode() : 0);
            result = (result * 37) + ((exclusive != null) ? exclusive.hashCode() : 0);
            result = (result * 37) + ((stream_exclusive != null) ? stream_exclusive.hashCode() : 0);
            result = (result * 37) + ((ls_exclusive != null) ? ls_exclusive.hashCode() : 0);
            result = (result * 37) + ((max_delay_time != null) ? max_delay_time.hashCode() : 0);
            result = (result * 37) + ((start_time != null) ? start_time.hashCode() : 0);
            // The final step goes straight into i, so the value returned on this first call is the
            // same one that is stored.
            i = (result * 37) + ((multi_reward_info != null) ? multi_reward_info.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    /**
     * A mutable staging area whose public fields can be set directly or through the chained
     * setters. build() snapshots them into a new message, so later changes to the builder leave
     * already-built messages untouched.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<AutoShowVoucherMsg> {
        /**
         * These fields are declared in a different order from the message fields. That order has
         * no effect, because the private constructor reads them by name and encoding goes by tag.
         */
        public Integer coin_percentage_real;

        public String coin_cap;

        public Long shop_id;

        public Integer discount_percentage;

        public String discount_value;

        public Long end_time;

        public Boolean exclusive;

        public Boolean ls_exclusive;

        public Long max_delay_time;

        public String min_spend;

        public MultiRewardInfo multi_reward_info;

        public Long promotion_id;

        public Integer resident_pos;

        public Integer reward_type;

        public String signature;

        public Long start_time;

        public Integer status;

        public Boolean stream_exclusive;

        public Integer use_type;

        public String voucher_code;

        public String discount_cap;

        /**
         * Starts with every field null, so build() on a fresh builder yields a message with all
         * twenty-one fields null.
         */
        public Builder() {
        }

        /**
         * Seeds a builder for editing a copy. Only references are copied, so the builder shares
         * the source message's String, boxed and MultiRewardInfo objects.
         */
        public Builder(AutoShowVoucherMsg message) {
            super(message);
            // super(message) has already run in either case; a null message simply leaves every
            // field null.
            if (message == null) {
                return;
            }
            this.promotion_id = message.promotion_id;
            this.voucher_code = message.voucher_code;
            this.reward_type = message.reward_type;
            this.discount_value = message.discount_value;
            this.discount_percentage = message.discount_percentage;
            this.min_spend = message.min_spend;
            this.end_time = message.end_time;
            this.discount_cap = message.discount_cap;
            this.coin_percentage_real = message.coin_percentage_real;
            this.coin_cap = message.coin_cap;
            this.shop_id = message.shop_id;
            this.signature = message.signature;
            this.use_type = message.use_type;
            this.status = message.status;
            this.resident_pos = message.resident_pos;
            this.exclusive = message.exclusive;
            this.stream_exclusive = message.stream_exclusive;
            this.ls_exclusive = message.ls_exclusive;
            this.max_delay_time = message.max_delay_time;
            this.start_time = message.start_time;
            this.multi_reward_info = message.multi_reward_info;
        }

        /**
         * Each setter stores its argument unchanged, accepts null to clear the field, and returns
         * this so calls can be chained.
         */
        public Builder promotion_id(Long promotion_id) {
            this.promotion_id = promotion_id;
            return this;
        }

        public Builder voucher_code(String voucher_code) {
            this.voucher_code = voucher_code;
            return this;
        }

        public Builder reward_type(Integer reward_type) {
            this.reward_type = reward_type;
            return this;
        }

        public Builder discount_value(String discount_value) {
            this.discount_value = discount_value;
            return this;
        }

        public Builder discount_percentage(Integer discount_percentage) {
            this.discount_percentage = discount_percentage;
            return this;
        }

        public Builder min_spend(String min_spend) {
            this.min_spend = min_spend;
            return this;
        }

        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder discount_cap(String discount_cap) {
            this.discount_cap = discount_cap;
            return this;
        }

        public Builder coin_percentage_real(Integer coin_percentage_real) {
            this.coin_percentage_real = coin_percentage_real;
            return this;
        }

        public Builder coin_cap(String coin_cap) {
            this.coin_cap = coin_cap;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder use_type(Integer use_type) {
            this.use_type = use_type;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder resident_pos(Integer resident_pos) {
            this.resident_pos = resident_pos;
            return this;
        }

        public Builder exclusive(Boolean exclusive) {
            this.exclusive = exclusive;
            return this;
        }

        public Builder stream_exclusive(Boolean stream_exclusive) {
            this.stream_exclusive = stream_exclusive;
            return this;
        }

        public Builder ls_exclusive(Boolean ls_exclusive) {
            this.ls_exclusive = ls_exclusive;
            return this;
        }

        public Builder max_delay_time(Long max_delay_time) {
            this.max_delay_time = max_delay_time;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder multi_reward_info(MultiRewardInfo multi_reward_info) {
            this.multi_reward_info = multi_reward_info;
            return this;
        }

        /**
         * No field is required, so build() never rejects a builder, and unset fields become null
         * in the message.
         */
        public AutoShowVoucherMsg build() {
            return new AutoShowVoucherMsg(this);
        }
    }
}
