/*
 * Immutable Wire message that pairs a price string with a traffic bonus value, and
 * SPTrafficBonusMsg carries a repeated list of these under its tag 13. Instances come from the
 * public constructor or the Builder, equality compares both fields, and the hash is computed once
 * and cached in the inherited field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SPTrafficBonusStrategy extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * No default is declared for price, and this one is not applied automatically, so an unset
     * traffic_bonus stays null.
     */
    public static final Long DEFAULT_TRAFFIC_BONUS = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String price;

    /**
     * UINT64 is held in a signed Long, so values above Long.MAX_VALUE read back negative.
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long traffic_bonus;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SPTrafficBonusStrategy)) {
            return false;
        }
        SPTrafficBonusStrategy other = (SPTrafficBonusStrategy) o;
        return equals(price, other.price)
            && equals(traffic_bonus, other.traffic_bonus);
    }

    @Override
    public int hashCode() {
        // For example, a null price and traffic_bonus 5 give 0 * 37 + 5 = 5, which is then cached.
        // A total of 0 is never cached and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = price != null ? price.hashCode() : 0;
            result = result * 37 + (traffic_bonus != null ? traffic_bonus.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public SPTrafficBonusStrategy(String price, Long traffic_bonus) {
        this.price = price;
        this.traffic_bonus = traffic_bonus;
    }

    private SPTrafficBonusStrategy(Builder builder) {
        this(builder.price, builder.traffic_bonus);
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SPTrafficBonusStrategy> {

        public String price;

        public Long traffic_bonus;

        public Builder() {
        }

        /**
         * A null message leaves both builder fields null.
         */
        public Builder(SPTrafficBonusStrategy message) {
            super(message);
            if (message == null) {
                return;
            }
            this.price = message.price;
            this.traffic_bonus = message.traffic_bonus;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder traffic_bonus(Long traffic_bonus) {
            this.traffic_bonus = traffic_bonus;
            return this;
        }

        @Override
        public SPTrafficBonusStrategy build() {
            return new SPTrafficBonusStrategy(this);
        }
    }
}
