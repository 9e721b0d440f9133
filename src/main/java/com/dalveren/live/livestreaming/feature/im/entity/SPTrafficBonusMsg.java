/*
 * Immutable Wire protobuf message describing one item variant: its stock, two price strings, a
 * traffic bonus value and a repeated list of SPTrafficBonusStrategy entries. Instances come from
 * the public all-fields constructor or from the nested Builder. Builder.build() goes through the
 * private constructor, so both paths share the same list handling. equals and hashCode cover every
 * declared field, and the hash is computed lazily and cached in the inherited hashCode field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SPTrafficBonusMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These are protobuf-style zero and empty defaults. Nothing in this class applies them, so an
     * unset field stays null and a reader that wants the default must substitute these constants
     * itself.
     */
    public static final Long DEFAULT_IDX                  = 0L;
    public static final Long DEFAULT_SHOP_ID              = 0L;
    public static final Long DEFAULT_ITEM_ID              = 0L;
    public static final Long DEFAULT_MODEL_ID             = 0L;
    public static final List<String> DEFAULT_ITEM_IMAGES  = Collections.emptyList();
    public static final Integer DEFAULT_STOCK             = 0;
    public static final Long DEFAULT_TRAFFIC_BONUS        = 0L;
    public static final List<SPTrafficBonusStrategy> DEFAULT_TRAFFIC_BONUS_STRATEGY = Collections.emptyList();

    /**
     * Tag numbers are each field's identity on the wire, so changing or reusing one breaks
     * decoding against peers using the same schema, while renaming the Java field does not. UINT64
     * values are held in a signed Long, so a value above Long.MAX_VALUE reads back negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long idx;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long shop_id;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long item_id;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long model_id;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String item_name;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String model_name;

    /**
     * This is a repeated field, and the constructor passes it through immutableCopyOf instead of
     * storing the argument directly.
     */
    @ProtoField(tag = 7, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> item_images;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String model_image;

    /**
     * UINT32 is held in a signed Integer, so a value above Integer.MAX_VALUE reads back negative.
     */
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer stock;

    /**
     * Both price fields are plain strings, so this class does no numeric parsing or rounding on
     * them.
     */
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String price_before_discount;

    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String streaming_price;

    @ProtoField(tag = 12, type = Datatype.UINT64)
    public final Long traffic_bonus;

    /**
     * Each element is a nested SPTrafficBonusStrategy under this tag, and the list's own equals
     * and hashCode bring each element's equality and hash into this message's.
     */
    @ProtoField(tag = 13, type = Datatype.MESSAGE, label = Label.REPEATED, messageType = SPTrafficBonusStrategy.class)
    public final List<SPTrafficBonusStrategy> traffic_bonus_strategy;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SPTrafficBonusMsg)) {
            return false;
        }
        SPTrafficBonusMsg other = (SPTrafficBonusMsg) o;
        return equals(idx, other.idx)
            && equals(shop_id, other.shop_id)
            && equals(item_id, other.item_id)
            && equals(model_id, other.model_id)
            && equals(item_name, other.item_name)
            && equals(model_name, other.model_name)
            && equals(item_images, other.item_images)
            && equals(model_image, other.model_image)
            && equals(stock, other.stock)
            && equals(price_before_discount, other.price_before_discount)
            && equals(streaming_price, other.streaming_price)
            && equals(traffic_bonus, other.traffic_bonus)
            && equals(traffic_bonus_strategy, other.traffic_bonus_strategy);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a
        // message whose combined hash really is 0 is recomputed on every call. Each field is
        // folded in as result * 37 + fieldHash; for example, idx = 1 and shop_id = 2 give 1 * 37 +
        // 2 = 39 after the first two steps.
        int result = hashCode;
        if (result == 0) {
            result = idx != null ? idx.hashCode() : 0;
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (model_id != null ? model_id.hashCode() : 0);
            result = result * 37 + (item_name != null ? item_name.hashCode() : 0);
            result = result * 37 + (model_name != null ? model_name.hashCode() : 0);
            // A null list contributes 1, and an empty list also hashes to 1 under the List
            // contract, so null and empty lists add the same amount here.
            result = result * 37 + (item_images != null ? item_images.hashCode() : 1);
            result = result * 37 + (model_image != null ? model_image.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
            result = result * 37 + (streaming_price != null ? streaming_price.hashCode() : 0);
            result = result * 37 + (traffic_bonus != null ? traffic_bonus.hashCode() : 0);
            result = result * 37 + (traffic_bonus_strategy != null ? traffic_bonus_strategy.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Parameters follow tag order 1 to 13. Scalars are stored exactly as given, including null,
     * and only the two repeated fields go through immutableCopyOf.
     */
    public SPTrafficBonusMsg(Long idx, Long shop_id, Long item_id, Long model_id, String item_name, String model_name, List<String> item_images, String model_image, Integer stock, String price_before_discount, String streaming_price, Long traffic_bonus, List<SPTrafficBonusStrategy> traffic_bonus_strategy) {
        this.idx = idx;
        this.shop_id = shop_id;
        this.item_id = item_id;
        this.model_id = model_id;
        this.item_name = item_name;
        this.model_name = model_name;
        this.item_images = immutableCopyOf(item_images);
        this.model_image = model_image;
        this.stock = stock;
        this.price_before_discount = price_before_discount;
        this.streaming_price = streaming_price;
        this.traffic_bonus = traffic_bonus;
        this.traffic_bonus_strategy = immutableCopyOf(traffic_bonus_strategy);
    }

    /**
     * Delegates to the public constructor so builder-made messages get the same list handling as
     * direct ones, then passes the builder to the base class through setBuilder.
     */
    private SPTrafficBonusMsg(Builder builder) {
        this(builder.idx, builder.shop_id, builder.item_id, builder.model_id, builder.item_name, builder.model_name, builder.item_images, builder.model_image, builder.stock, builder.price_before_discount, builder.streaming_price, builder.traffic_bonus, builder.traffic_bonus_strategy);
        setBuilder(builder);
    }

    /**
     * A mutable, chainable staging area with one public field per message field, where each setter
     * returns this. Each build() call creates a new message from the current field values.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SPTrafficBonusMsg> {

        public Long idx;

        public Long shop_id;

        public Long item_id;

        public Long model_id;

        public String item_name;

        public String model_name;

        public List<String> item_images;

        public String model_image;

        public Integer stock;

        public String price_before_discount;

        public String streaming_price;

        public Long traffic_bonus;

        public List<SPTrafficBonusStrategy> traffic_bonus_strategy;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so a modified copy can be made. A null
         * message yields an empty builder after the super call. List fields go through copyOf
         * instead of being assigned from the message directly.
         */
        public Builder(SPTrafficBonusMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.idx = message.idx;
            this.shop_id = message.shop_id;
            this.item_id = message.item_id;
            this.model_id = message.model_id;
            this.item_name = message.item_name;
            this.model_name = message.model_name;
            this.item_images = copyOf(message.item_images);
            this.model_image = message.model_image;
            this.stock = message.stock;
            this.price_before_discount = message.price_before_discount;
            this.streaming_price = message.streaming_price;
            this.traffic_bonus = message.traffic_bonus;
            this.traffic_bonus_strategy = copyOf(message.traffic_bonus_strategy);
        }

        public Builder idx(Long idx) {
            this.idx = idx;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder model_id(Long model_id) {
            this.model_id = model_id;
            return this;
        }

        public Builder item_name(String item_name) {
            this.item_name = item_name;
            return this;
        }

        public Builder model_name(String model_name) {
            this.model_name = model_name;
            return this;
        }

        /**
         * Unlike the scalar setters, the list setters pass their value through checkForNulls
         * before storing it, and assigning the public field directly skips that step.
         */
        public Builder item_images(List<String> item_images) {
            this.item_images = checkForNulls(item_images);
            return this;
        }

        public Builder model_image(String model_image) {
            this.model_image = model_image;
            return this;
        }

        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        public Builder price_before_discount(String price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder streaming_price(String streaming_price) {
            this.streaming_price = streaming_price;
            return this;
        }

        public Builder traffic_bonus(Long traffic_bonus) {
            this.traffic_bonus = traffic_bonus;
            return this;
        }

        public Builder traffic_bonus_strategy(List<SPTrafficBonusStrategy> traffic_bonus_strategy) {
            this.traffic_bonus_strategy = checkForNulls(traffic_bonus_strategy);
            return this;
        }

        @Override
        public SPTrafficBonusMsg build() {
            return new SPTrafficBonusMsg(this);
        }
    }
}
