/*
 * Holds one product listing as an immutable Wire protobuf message with twenty-five optional
 * fields, plus a mutable Builder for assembling or editing it. Data enters through the public
 * constructor or through Builder setters, whose build() calls the private constructor.
 * Builder(SendoProduct) copies an existing message back out for modification. Every field may be
 * null, meaning unset, and the DEFAULT_ constants are never applied here. Unlike SendoModel's
 * integer price_micros, price, original_price and rating are strings. equals and hashCode cover
 * all twenty-five fields, with the hash cached in the Message base class.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SendoProduct extends Message {

    /**
     * Defaults for absent fields; the constructors store null rather than these values, so code
     * reading a null field substitutes the matching constant itself.
     */
    public static final Long DEFAULT_ITEMID = 0L;
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_SHOPID = 0;
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_IMAGE = "";
    /**
     * Both price defaults are the empty string, not 0, because these are STRING fields; any
     * numeric handling happens outside this class.
     */
    public static final String DEFAULT_PRICE = "";
    public static final String DEFAULT_ORIGINAL_PRICE = "";
    public static final Integer DEFAULT_REVIEWS = 0;
    public static final Integer DEFAULT_SOLD = 0;
    public static final String DEFAULT_RATING = "";
    public static final String DEFAULT_SHOP_NAME = "";
    public static final String DEFAULT_SHOP_URL = "";
    public static final String DEFAULT_PLATFORM = "";
    public static final String DEFAULT_CURRENCY = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_CAT1 = "";
    public static final String DEFAULT_CAT2 = "";
    public static final String DEFAULT_CAT3 = "";
    /**
     * The integer status and flag fields default to 0. This class defines no meaning for their
     * values and enforces no range.
     */
    public static final Integer DEFAULT_PRODUCT_STATUS = 0;
    public static final Long DEFAULT_CTIME = 0L;
    public static final Long DEFAULT_MTIME = 0L;
    public static final Integer DEFAULT_DELISTED_STATUS = 0;
    public static final Integer DEFAULT_STOCK = 0;
    public static final Integer DEFAULT_IS_PRE_ORDER = 0;
    public static final Integer DEFAULT_SHOP_TYPE = 0;

    /**
     * Fixed serial version for Java serialization; changing it breaks deserialization of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The tag number is the field's identity in the encoded bytes, and Datatype picks its wire
     * encoding. Renumbering or retyping any field makes data encoded earlier decode into the wrong
     * field or fail, so new fields take fresh tags after 25.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String title;

    /**
     * INT32 maps to Integer, so a shop id must fit in an int, while itemid is INT64 and carries a
     * Long.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer shopid;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String url;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String image;

    /**
     * Price is carried as text, so this layer applies no parsing or precision rules, and equals
     * compares prices as strings: "10" and "10.0" are different values.
     */
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String price;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String original_price;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer reviews;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer sold;

    /**
     * Rating is also text, so any number format passes through unchanged.
     */
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String rating;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String shop_name;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String shop_url;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String platform;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String currency;

    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public final String country;

    /**
     * cat1 to cat3 are three independent optional strings; nothing requires cat1 to be set when
     * cat2 or cat3 is.
     */
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String cat1;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String cat2;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String cat3;

    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final Integer product_status;

    /**
     * INT64 timestamps; their unit is not fixed by this class, and each defaults to 0 when read
     * through DEFAULT_CTIME or DEFAULT_MTIME.
     */
    @ProtoField(tag = 20, type = Message.Datatype.INT64)
    public final Long ctime;

    @ProtoField(tag = 21, type = Message.Datatype.INT64)
    public final Long mtime;

    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer delisted_status;

    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer stock;

    /**
     * is_pre_order is an INT32 rather than a bool, so any integer round-trips, not just 0 and 1.
     */
    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer is_pre_order;

    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public final Integer shop_type;

    /**
     * Stores each argument as given, with no null checks or defaulting. Parameters follow tag
     * order, and long runs share a type (shop_name through cat3 are eight Strings in a row;
     * delisted_status through shop_type are four Integers), so swapped arguments still compile and
     * only show up in the data.
     */
    public SendoProduct(Long itemid, String title, Integer shopid, String url, String image, String price, String original_price, Integer reviews, Integer sold, String rating, String shop_name, String shop_url, String platform, String currency, String country, String cat1, String cat2, String cat3, Integer product_status, Long ctime, Long mtime, Integer delisted_status, Integer stock, Integer is_pre_order, Integer shop_type) {
        this.itemid = itemid;
        this.title = title;
        this.shopid = shopid;
        this.url = url;
        this.image = image;
        this.price = price;
        this.original_price = original_price;
        this.reviews = reviews;
        this.sold = sold;
        this.rating = rating;
        this.shop_name = shop_name;
        this.shop_url = shop_url;
        this.platform = platform;
        this.currency = currency;
        this.country = country;
        this.cat1 = cat1;
        this.cat2 = cat2;
        this.cat3 = cat3;
        this.product_status = product_status;
        this.ctime = ctime;
        this.mtime = mtime;
        this.delisted_status = delisted_status;
        this.stock = stock;
        this.is_pre_order = is_pre_order;
        this.shop_type = shop_type;
    }

    /**
     * Forwards the builder's fields in exactly the public constructor's parameter order, then
     * passes the builder to Message.setBuilder so state kept by the base builder carries over. A
     * new field has to be added here and to the public constructor in the same position.
     */
    private SendoProduct(Builder builder) {
        this(builder.itemid, builder.title, builder.shopid, builder.url, builder.image, builder.price, builder.original_price, builder.reviews, builder.sold, builder.rating, builder.shop_name, builder.shop_url, builder.platform, builder.currency, builder.country, builder.cat1, builder.cat2, builder.cat3, builder.product_status, builder.ctime, builder.mtime, builder.delisted_status, builder.stock, builder.is_pre_order, builder.shop_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cut, then a type check that also rejects null, since instanceof is false
        // for null.
        if (other == this) return true;
        if (!(other instanceof SendoProduct)) return false;
        SendoProduct o = (SendoProduct) other;
        // Message's equals(a, b) helper counts two nulls as equal, so an unset field equals only
        // another unset field; a null price and an empty-string price differ.
        return equals(itemid, o.itemid)
                && equals(title, o.title)
                && equals(shopid, o.shopid)
                && equals(url, o.url)
                && equals(image, o.image)
                && equals(price, o.price)
                && equals(original_price, o.original_price)
                && equals(reviews, o.reviews)
                && equals(sold, o.sold)
                && equals(rating, o.rating)
                && equals(shop_name, o.shop_name)
                && equals(shop_url, o.shop_url)
                && equals(platform, o.platform)
                && equals(currency, o.currency)
                && equals(country, o.country)
                && equals(cat1, o.cat1)
                && equals(cat2, o.cat2)
                && equals(cat3, o.cat3)
                && equals(product_status, o.product_status)
                && equals(ctime, o.ctime)
                && equals(mtime, o.mtime)
                && equals(delisted_status, o.delisted_status)
                && equals(stock, o.stock)
                && equals(is_pre_order, o.is_pre_order)
                && equals(shop_type, o.shop_type);
    }

    @Override
    public int hashCode() {
        // hashCode is an inherited field used as a cache, with 0 meaning not yet computed; a
        // message whose hash is genuinely 0, such as one with all fields null, is rehashed on
        // every call.
        int result = hashCode;
        if (result == 0) {
            // Folds fields in tag order as result * 37 + fieldHash, null counting as 0 and int
            // overflow wrapping. Example: itemid 2L gives 2, a null title gives 2 * 37 + 0 = 74,
            // and shopid 3 gives 74 * 37 + 3 = 2741, continuing through shop_type.
            result = itemid != null ? itemid.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (original_price != null ? original_price.hashCode() : 0);
            result = result * 37 + (reviews != null ? reviews.hashCode() : 0);
            result = result * 37 + (sold != null ? sold.hashCode() : 0);
            result = result * 37 + (rating != null ? rating.hashCode() : 0);
            result = result * 37 + (shop_name != null ? shop_name.hashCode() : 0);
            result = result * 37 + (shop_url != null ? shop_url.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (currency != null ? currency.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (cat1 != null ? cat1.hashCode() : 0);
            result = result * 37 + (cat2 != null ? cat2.hashCode() : 0);
            result = result * 37 + (cat3 != null ? cat3.hashCode() : 0);
            result = result * 37 + (product_status != null ? product_status.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (delisted_status != null ? delisted_status.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (is_pre_order != null ? is_pre_order.hashCode() : 0);
            result = result * 37 + (shop_type != null ? shop_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector for SendoProduct values; build() copies the current values into a new
     * immutable message, so the builder can keep changing and build again without affecting
     * messages already built.
     */
    public static final class Builder extends Message.Builder<SendoProduct> {

        /**
         * The public fields mirror the message fields one to one; assigning one directly has the
         * same effect as calling its setter.
         */
        public Long itemid;

        public String title;

        public Integer shopid;

        public String url;

        public String image;

        public String price;

        public String original_price;

        public Integer reviews;

        public Integer sold;

        public String rating;

        public String shop_name;

        public String shop_url;

        public String platform;

        public String currency;

        public String country;

        public String cat1;

        public String cat2;

        public String cat3;

        public Integer product_status;

        public Long ctime;

        public Long mtime;

        public Integer delisted_status;

        public Integer stock;

        public Integer is_pre_order;

        public Integer shop_type;

        public Builder() {
        }

        /**
         * super(message) lets the base builder take its own state from the message first; a null
         * message returns early and leaves every field null, matching the no-argument constructor.
         */
        public Builder(SendoProduct message) {
            super(message);
            if (message == null) return;
            this.itemid = message.itemid;
            this.title = message.title;
            this.shopid = message.shopid;
            this.url = message.url;
            this.image = message.image;
            this.price = message.price;
            this.original_price = message.original_price;
            this.reviews = message.reviews;
            this.sold = message.sold;
            this.rating = message.rating;
            this.shop_name = message.shop_name;
            this.shop_url = message.shop_url;
            this.platform = message.platform;
            this.currency = message.currency;
            this.country = message.country;
            this.cat1 = message.cat1;
            this.cat2 = message.cat2;
            this.cat3 = message.cat3;
            this.product_status = message.product_status;
            this.ctime = message.ctime;
            this.mtime = message.mtime;
            this.delisted_status = message.delisted_status;
            this.stock = message.stock;
            this.is_pre_order = message.is_pre_order;
            this.shop_type = message.shop_type;
        }

        /**
         * Setters assign without validation, null included, and return this so calls chain.
         */
        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder shopid(Integer shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        /**
         * Takes the string as is, with no check that it holds a number.
         */
        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder original_price(String original_price) {
            this.original_price = original_price;
            return this;
        }

        public Builder reviews(Integer reviews) {
            this.reviews = reviews;
            return this;
        }

        public Builder sold(Integer sold) {
            this.sold = sold;
            return this;
        }

        public Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder shop_name(String shop_name) {
            this.shop_name = shop_name;
            return this;
        }

        public Builder shop_url(String shop_url) {
            this.shop_url = shop_url;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder cat1(String cat1) {
            this.cat1 = cat1;
            return this;
        }

        public Builder cat2(String cat2) {
            this.cat2 = cat2;
            return this;
        }

        public Builder cat3(String cat3) {
            this.cat3 = cat3;
            return this;
        }

        public Builder product_status(Integer product_status) {
            this.product_status = product_status;
            return this;
        }

        public Builder ctime(Long ctime) {
            this.ctime = ctime;
            return this;
        }

        public Builder mtime(Long mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder delisted_status(Integer delisted_status) {
            this.delisted_status = delisted_status;
            return this;
        }

        /**
         * Like every Integer field, stock accepts negative values and null; nothing here bounds
         * it.
         */
        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        public Builder is_pre_order(Integer is_pre_order) {
            this.is_pre_order = is_pre_order;
            return this;
        }

        public Builder shop_type(Integer shop_type) {
            this.shop_type = shop_type;
            return this;
        }

        /**
         * No field is required, so build() never rejects an empty builder; unset fields stay null
         * in the new message.
         */
        @Override
        public SendoProduct build() {
            return new SendoProduct(this);
        }
    }
}
