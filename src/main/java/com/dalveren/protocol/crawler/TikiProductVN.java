/*
 * Holds one product listing as an immutable Wire protocol buffer message with 33 optional fields,
 * tagged 1 to 33, covering identity, text, prices, counters, shop data, categories, timestamps and
 * flags. Instances come either from the public all-fields constructor or from Builder. Builder's
 * setters fill its public fields, and its build method passes the builder to a private constructor
 * that copies every field across. The Wire runtime reads the ProtoField annotations to encode and
 * decode the fields. equals and hashCode both walk all 33 fields in tag order, and the hash is
 * cached in a field inherited from Message.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Every field is final and set once in the constructor, so a message never changes after creation.
 * To alter a value, copy the message into new Builder(message), change the field there, and call
 * build again.
 */
public final class TikiProductVN extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Each field has a boxed constant holding its zero or empty value, for example 0L for itemid,
     * 0.0F for discount and "" for every string. They are boxed so they compare with equals
     * against the boxed fields below. The constructor does not substitute these values, so a field
     * that is never set stays null in the message.
     */
    public static final Long DEFAULT_ITEMID = 0L;
    public static final Integer DEFAULT_SHOPID = 0;
    public static final ByteString DEFAULT_DESCRIPTION = ByteString.EMPTY;
    public static final Long DEFAULT_PRICE_MICROS = 0L;
    public static final Long DEFAULT_ORIGINAL_PRICE_MICROS = 0L;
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
    public static final Float DEFAULT_DISCOUNT = 0.0F;
    public static final Integer DEFAULT_VIEWS = 0;
    public static final Integer DEFAULT_PRODUCT_STATUS = 0;
    public static final String DEFAULT_OFFICIAL_BRAND = "";
    public static final Long DEFAULT_PRICE_MTIME = 0L;
    public static final Long DEFAULT_CTIME = 0L;
    public static final Long DEFAULT_MTIME = 0L;
    public static final Integer DEFAULT_DELISTED_STATUS = 0;
    public static final Integer DEFAULT_STOCK = 0;
    public static final Boolean DEFAULT_IS_PRE_ORDER = false;
    public static final Integer DEFAULT_SHOP_TYPE = 0;
    public static final Integer DEFAULT_LOGISTICS_OPTION = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_CATEGORY = "";
    public static final String DEFAULT_IMAGE = "";

    /**
     * The tag is this field's number in the encoded bytes, so changing a tag or a Datatype breaks
     * decoding of messages written earlier. INT32 and INT64 fields are written as varints, where a
     * small positive number such as 7 takes one byte but any negative number takes ten.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long itemid;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String title;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer shopid;
    /**
     * Kept as raw bytes in a ByteString rather than a String, so no character decoding is applied
     * and any byte sequence is stored unchanged.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString description;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String url;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String category;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String image;
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long price_micros;
    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long original_price_micros;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer reviews;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer sold;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String rating;
    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String shop_name;
    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String shop_url;
    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public final String platform;
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String currency;
    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String country;
    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String cat1;
    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String cat2;
    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String cat3;
    /**
     * Encoded as a fixed four-byte float. Because equals compares with Float.equals, NaN matches
     * NaN, while 0.0F and -0.0F count as different values.
     */
    @ProtoField(tag = 21, type = Message.Datatype.FLOAT)
    public final Float discount;
    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer views;
    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer product_status;
    @ProtoField(tag = 24, type = Message.Datatype.STRING)
    public final String official_brand;
    @ProtoField(tag = 25, type = Message.Datatype.INT64)
    public final Long price_mtime;
    @ProtoField(tag = 26, type = Message.Datatype.INT64)
    public final Long ctime;
    @ProtoField(tag = 27, type = Message.Datatype.INT64)
    public final Long mtime;
    @ProtoField(tag = 28, type = Message.Datatype.INT32)
    public final Integer delisted_status;
    @ProtoField(tag = 29, type = Message.Datatype.INT32)
    public final Integer stock;
    /**
     * A boxed Boolean has three states: null (not set), true and false. A caller should not unbox
     * it without first checking for null.
     */
    @ProtoField(tag = 30, type = Message.Datatype.BOOL)
    public final Boolean is_pre_order;
    @ProtoField(tag = 31, type = Message.Datatype.INT32)
    public final Integer shop_type;
    @ProtoField(tag = 32, type = Message.Datatype.INT32)
    public final Integer logistics_option;
    @ProtoField(tag = 33, type = Message.Datatype.INT32)
    public final Integer status;

    /**
     * The parameters follow tag order, 1 through 33. Many neighbouring parameters share a type,
     * such as the run of Strings from shop_name to cat3, so swapping two arguments still compiles
     * but silently stores values under the wrong tags. Any argument may be null, and null is
     * stored as is to mean the field is absent.
     */
    public TikiProductVN(Long itemid, String title, Integer shopid, ByteString description, String url, String category, String image, Long price_micros, Long original_price_micros, Integer reviews, Integer sold, String rating, String shop_name, String shop_url, String platform, String currency, String country, String cat1, String cat2, String cat3, Float discount, Integer views, Integer product_status, String official_brand, Long price_mtime, Long ctime, Long mtime, Integer delisted_status, Integer stock, Boolean is_pre_order, Integer shop_type, Integer logistics_option, Integer status) {
        this.itemid = itemid;
        this.title = title;
        this.shopid = shopid;
        this.description = description;
        this.url = url;
        this.category = category;
        this.image = image;
        this.price_micros = price_micros;
        this.original_price_micros = original_price_micros;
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
        this.discount = discount;
        this.views = views;
        this.product_status = product_status;
        this.official_brand = official_brand;
        this.price_mtime = price_mtime;
        this.ctime = ctime;
        this.mtime = mtime;
        this.delisted_status = delisted_status;
        this.stock = stock;
        this.is_pre_order = is_pre_order;
        this.shop_type = shop_type;
        this.logistics_option = logistics_option;
        this.status = status;
    }

    /**
     * Java requires the delegating this(...) call to come first, so every field is assigned before
     * setBuilder hands the builder to the Message base class.
     */
    private TikiProductVN(Builder builder) {
        this(builder.itemid, builder.title, builder.shopid, builder.description, builder.url, builder.category, builder.image, builder.price_micros, builder.original_price_micros, builder.reviews, builder.sold, builder.rating, builder.shop_name, builder.shop_url, builder.platform, builder.currency, builder.country, builder.cat1, builder.cat2, builder.cat3, builder.discount, builder.views, builder.product_status, builder.official_brand, builder.price_mtime, builder.ctime, builder.mtime, builder.delisted_status, builder.stock, builder.is_pre_order, builder.shop_type, builder.logistics_option, builder.status);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // An identity check first, so comparing a message with itself skips the 33 field checks.
        if (other == this) {
            return true;
        }
        // The instanceof check rejects null and any other type. Because the class is final, no
        // subclass can make the comparison one-sided.
        if (!(other instanceof TikiProductVN)) {
            return false;
        }
        TikiProductVN o = (TikiProductVN)other;
        // Message.equals is a null-safe helper, so two nulls count as equal, and a null against a
        // value does not. The && chain stops at the first differing field; for example, two
        // messages that differ only in status are walked through all 33 comparisons before
        // returning false.
        return equals(itemid, o.itemid)
                && equals(title, o.title)
                && equals(shopid, o.shopid)
                && equals(description, o.description)
                && equals(url, o.url)
                && equals(category, o.category)
                && equals(image, o.image)
                && equals(price_micros, o.price_micros)
                && equals(original_price_micros, o.original_price_micros)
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
                && equals(discount, o.discount)
                && equals(views, o.views)
                && equals(product_status, o.product_status)
                && equals(official_brand, o.official_brand)
                && equals(price_mtime, o.price_mtime)
                && equals(ctime, o.ctime)
                && equals(mtime, o.mtime)
                && equals(delisted_status, o.delisted_status)
                && equals(stock, o.stock)
                && equals(is_pre_order, o.is_pre_order)
                && equals(shop_type, o.shop_type)
                && equals(logistics_option, o.logistics_option)
                && equals(status, o.status);
    }

    @Override
    public int hashCode() {
        // hashCode is a field inherited from Message that caches the result. Because every field
        // is final, a cached value cannot go stale.
        int result = hashCode;
        // Zero marks a hash not yet computed. If the real hash happens to be zero, it is
        // recomputed on each call but still comes out the same.
        if (result == 0) {
            // A null field contributes 0, and each step multiplies by 37 with int overflow
            // wrapping. For example, itemid 1L with title and shopid null gives 1, then 1*37+0=37,
            // then 37*37+0=1369, and so on through the remaining fields.
            result = itemid != null ? itemid.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (price_micros != null ? price_micros.hashCode() : 0);
            result = result * 37 + (original_price_micros != null ? original_price_micros.hashCode() : 0);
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
            result = result * 37 + (discount != null ? discount.hashCode() : 0);
            result = result * 37 + (views != null ? views.hashCode() : 0);
            result = result * 37 + (product_status != null ? product_status.hashCode() : 0);
            result = result * 37 + (official_brand != null ? official_brand.hashCode() : 0);
            result = result * 37 + (price_mtime != null ? price_mtime.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (delisted_status != null ? delisted_status.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (is_pre_order != null ? is_pre_order.hashCode() : 0);
            result = result * 37 + (shop_type != null ? shop_type.hashCode() : 0);
            result = result * 37 + (logistics_option != null ? logistics_option.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            // Store the result so later calls return it without walking the fields again; this is
            // consistent with equals, since both use the same 33 fields.
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable, chainable builder for TikiProductVN. It is not shared with the message it builds,
     * so one builder can produce several independent messages.
     */
    public static final class Builder extends Message.Builder<TikiProductVN> {

        /**
         * Public fields that callers may also set directly instead of through the setters. A field
         * left null means the built message will not carry that field.
         */
        public Long itemid;
        public String title;
        public Integer shopid;
        public ByteString description;
        public String url;
        public String category;
        public String image;
        public Long price_micros;
        public Long original_price_micros;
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
        public Float discount;
        public Integer views;
        public Integer product_status;
        public String official_brand;
        public Long price_mtime;
        public Long ctime;
        public Long mtime;
        public Integer delisted_status;
        public Integer stock;
        public Boolean is_pre_order;
        public Integer shop_type;
        public Integer logistics_option;
        public Integer status;

        /**
         * Starts with every field null, so calling build at once yields a message with no fields
         * set.
         */
        public Builder() {
        }

        /**
         * super(message) must run first, as Java requires. A null message leaves every field null,
         * the same as the no-argument constructor.
         */
        public Builder(TikiProductVN message) {
            super(message);
            if (message == null) {
                return;
            }
            // The values are copied by reference, but Long, Integer, Float, Boolean, String and
            // ByteString are all immutable types, so changing the builder afterwards never alters
            // the source message.
            this.itemid = message.itemid;
            this.title = message.title;
            this.shopid = message.shopid;
            this.description = message.description;
            this.url = message.url;
            this.category = message.category;
            this.image = message.image;
            this.price_micros = message.price_micros;
            this.original_price_micros = message.original_price_micros;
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
            this.discount = message.discount;
            this.views = message.views;
            this.product_status = message.product_status;
            this.official_brand = message.official_brand;
            this.price_mtime = message.price_mtime;
            this.ctime = message.ctime;
            this.mtime = message.mtime;
            this.delisted_status = message.delisted_status;
            this.stock = message.stock;
            this.is_pre_order = message.is_pre_order;
            this.shop_type = message.shop_type;
            this.logistics_option = message.logistics_option;
            this.status = message.status;
        }

        /**
         * Each setter stores its argument and returns this so calls can be chained, as in new
         * Builder().itemid(1L).title("x").build(). Passing null clears the field.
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

        public Builder description(ByteString description) {
            this.description = description;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        /**
         * Stores the value unchanged; nothing here checks it against original_price_micros or
         * rejects a negative amount.
         */
        public Builder price_micros(Long price_micros) {
            this.price_micros = price_micros;
            return this;
        }

        public Builder original_price_micros(Long original_price_micros) {
            this.original_price_micros = original_price_micros;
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

        /**
         * Any float is accepted unchanged, including NaN or values outside 0 to 1; no range is
         * enforced here.
         */
        public Builder discount(Float discount) {
            this.discount = discount;
            return this;
        }

        public Builder views(Integer views) {
            this.views = views;
            return this;
        }

        public Builder product_status(Integer product_status) {
            this.product_status = product_status;
            return this;
        }

        public Builder official_brand(String official_brand) {
            this.official_brand = official_brand;
            return this;
        }

        public Builder price_mtime(Long price_mtime) {
            this.price_mtime = price_mtime;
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

        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        /**
         * Passing null resets the flag to unset, which is distinct from false.
         */
        public Builder is_pre_order(Boolean is_pre_order) {
            this.is_pre_order = is_pre_order;
            return this;
        }

        public Builder shop_type(Integer shop_type) {
            this.shop_type = shop_type;
            return this;
        }

        public Builder logistics_option(Integer logistics_option) {
            this.logistics_option = logistics_option;
            return this;
        }

        /**
         * This is the last setter in tag order (tag 33). A new field would need a setter, a
         * Builder field, a constructor parameter, a copy line in Builder(message), and entries in
         * both equals and hashCode to keep them consistent.
         */
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        /**
         * build checks nothing, since no field is required. Each call creates a fresh message from
         * the builder's current values, so setters called afterwards affect only later builds.
         */
        @Override
        public TikiProductVN build() {
            return new TikiProductVN(this);
        }
    }
}
