/*
 * Immutable protocol-buffer message holding one shop record with 21 optional fields, which the
 * Wire runtime encodes and decodes through the @ProtoField tags. Values come in through the
 * 21-argument constructor or through the nested Builder, whose build() passes its public fields to
 * the private constructor and then calls setBuilder. equals and hashCode cover every field in
 * declaration order, and the hash is cached in the inherited hashCode field after first use. The
 * DEFAULT_ constants are not applied here, so any field left unset stays null.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LazadaShopVN extends Message {

    /**
     * Fixed serialization version; changing it stops Java deserialization of instances written
     * with the old value.
     */
    private static final long serialVersionUID = 0L;

    /**
     * One default value per field; nothing in this class substitutes them, so a caller that wants
     * the default for a null field has to read these constants itself.
     */
    public static final String DEFAULT_SHOPID = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_REPUTATION = "";
    public static final Float DEFAULT_REPUTATION_POINTS = 0f;
    public static final Integer DEFAULT_FAVORITES = 0;
    public static final Integer DEFAULT_REVIEWS = 0;
    public static final String DEFAULT_RATING = "";
    public static final String DEFAULT_URL = "";
    public static final Integer DEFAULT_HAS_OFFLINE = 0;
    public static final String DEFAULT_LOGO = "";
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_LOCATION = "";
    public static final String DEFAULT_OPEN_SINCE = "";
    public static final Long DEFAULT_LAST_ONLINE = 0L;
    public static final String DEFAULT_SHIPMENT = "";
    public static final String DEFAULT_MAIN_CATEGORY = "";
    public static final Integer DEFAULT_SKU_NUMBER = 0;
    public static final Integer DEFAULT_SOLD = 0;
    public static final String DEFAULT_SLOGAN = "";
    public static final Integer DEFAULT_STATUS = 0;
    public static final Long DEFAULT_MTIME = 0L;

    /**
     * Tag numbers, not the Java names, identify fields on the wire; renumbering a tag breaks
     * decoding of data already encoded with the old number, while renaming the field does not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String shopid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String name;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String reputation;

    /**
     * Declared as FLOAT on the wire, so the value is kept at single precision and a double
     * computed elsewhere loses digits when boxed into this Float.
     */
    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float reputation_points;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer favorites;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer reviews;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String rating;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String url;

    /**
     * An INT32 rather than a boolean field, so the encoding accepts any int here; the listed
     * default is 0.
     */
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer has_offline;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String logo;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String location;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String open_since;

    /**
     * last_online and mtime are both INT64 boxed as Long, so they can hold values beyond int
     * range; this class fixes no unit for them.
     */
    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long last_online;

    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public final String shipment;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String main_category;

    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public final Integer sku_number;

    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public final Integer sold;

    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String slogan;

    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 21, type = Message.Datatype.INT64)
    public final Long mtime;

    /**
     * Stores each argument as given, nulls included, with no validation or default substitution;
     * unlike the Builder path it never calls setBuilder, so the instance carries nothing from a
     * builder.
     */
    public LazadaShopVN(String shopid, String name, String reputation, Float reputation_points, Integer favorites, Integer reviews, String rating, String url, Integer has_offline, String logo, Integer type, String location, String open_since, Long last_online, String shipment, String main_category, Integer sku_number, Integer sold, String slogan, Integer status, Long mtime) {
        this.shopid = shopid;
        this.name = name;
        this.reputation = reputation;
        this.reputation_points = reputation_points;
        this.favorites = favorites;
        this.reviews = reviews;
        this.rating = rating;
        this.url = url;
        this.has_offline = has_offline;
        this.logo = logo;
        this.type = type;
        this.location = location;
        this.open_since = open_since;
        this.last_online = last_online;
        this.shipment = shipment;
        this.main_category = main_category;
        this.sku_number = sku_number;
        this.sold = sold;
        this.slogan = slogan;
        this.status = status;
        this.mtime = mtime;
    }

    /**
     * Used only by Builder.build(); the argument order must match the public constructor's
     * parameters exactly, because many neighbouring parameters share a type and a swap would still
     * compile.
     */
    private LazadaShopVN(Builder builder) {
        this(builder.shopid, builder.name, builder.reputation, builder.reputation_points, builder.favorites, builder.reviews, builder.rating, builder.url, builder.has_offline, builder.logo, builder.type, builder.location, builder.open_since, builder.last_online, builder.shipment, builder.main_category, builder.sku_number, builder.sold, builder.slogan, builder.status, builder.mtime);
        // Runs after all 21 fields are assigned so the Message base class can take whatever it
        // keeps from the builder beyond the declared fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        // Identity check first, then a type check, then a field-by-field comparison with the
        // two-argument equals inherited from Message; the && chain stops at the first differing
        // field. A new field has to be added both here and in hashCode, or equal messages could
        // hash differently.
        if (object == this) return true;
        if (!(object instanceof LazadaShopVN)) return false;
        LazadaShopVN other = (LazadaShopVN) object;
        return equals(shopid, other.shopid)
            && equals(name, other.name)
            && equals(reputation, other.reputation)
            && equals(reputation_points, other.reputation_points)
            && equals(favorites, other.favorites)
            && equals(reviews, other.reviews)
            && equals(rating, other.rating)
            && equals(url, other.url)
            && equals(has_offline, other.has_offline)
            && equals(logo, other.logo)
            && equals(type, other.type)
            && equals(location, other.location)
            && equals(open_since, other.open_since)
            && equals(last_online, other.last_online)
            && equals(shipment, other.shipment)
            && equals(main_category, other.main_category)
            && equals(sku_number, other.sku_number)
            && equals(sold, other.sold)
            && equals(slogan, other.slogan)
            && equals(status, other.status)
            && equals(mtime, other.mtime);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, and 0 means not yet computed; a
        // message whose fields fold to 0, such as one with every field null, recomputes on each
        // call and gets the same answer.
        int result = hashCode;
        if (result == 0) {
            // Folds each field as result * 37 + fieldHash in declaration order, with 0 for null;
            // for example, with only name set to "a" the fold gives 0, then 0 * 37 + 97 = 97,
            // which is then multiplied by 37 once for each of the 19 remaining fields, and int
            // overflow simply wraps.
            result = shopid != null ? shopid.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (reputation != null ? reputation.hashCode() : 0);
            result = result * 37 + (reputation_points != null ? reputation_points.hashCode() : 0);
            result = result * 37 + (favorites != null ? favorites.hashCode() : 0);
            result = result * 37 + (reviews != null ? reviews.hashCode() : 0);
            result = result * 37 + (rating != null ? rating.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (has_offline != null ? has_offline.hashCode() : 0);
            result = result * 37 + (logo != null ? logo.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (location != null ? location.hashCode() : 0);
            result = result * 37 + (open_since != null ? open_since.hashCode() : 0);
            result = result * 37 + (last_online != null ? last_online.hashCode() : 0);
            result = result * 37 + (shipment != null ? shipment.hashCode() : 0);
            result = result * 37 + (main_category != null ? main_category.hashCode() : 0);
            result = result * 37 + (sku_number != null ? sku_number.hashCode() : 0);
            result = result * 37 + (sold != null ? sold.hashCode() : 0);
            result = result * 37 + (slogan != null ? slogan.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, unsynchronized staging area: fields can be assigned directly or through the
     * chainable setters, and build() can be called repeatedly, each call producing a new message
     * from the current values.
     */
    public static final class Builder extends Message.Builder<LazadaShopVN> {

        public String shopid;
        public String name;
        public String reputation;
        public Float reputation_points;
        public Integer favorites;
        public Integer reviews;
        public String rating;
        public String url;
        public Integer has_offline;
        public String logo;
        public Integer type;
        public String location;
        public String open_since;
        public Long last_online;
        public String shipment;
        public String main_category;
        public Integer sku_number;
        public Integer sold;
        public String slogan;
        public Integer status;
        public Long mtime;

        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing message for copy-and-modify; super(message) runs first
         * so the base builder gets its share, and a null message leaves every field null, the same
         * as the no-argument constructor.
         */
        public Builder(LazadaShopVN message) {
            super(message);
            if (message == null) return;
            this.shopid = message.shopid;
            this.name = message.name;
            this.reputation = message.reputation;
            this.reputation_points = message.reputation_points;
            this.favorites = message.favorites;
            this.reviews = message.reviews;
            this.rating = message.rating;
            this.url = message.url;
            this.has_offline = message.has_offline;
            this.logo = message.logo;
            this.type = message.type;
            this.location = message.location;
            this.open_since = message.open_since;
            this.last_online = message.last_online;
            this.shipment = message.shipment;
            this.main_category = message.main_category;
            this.sku_number = message.sku_number;
            this.sold = message.sold;
            this.slogan = message.slogan;
            this.status = message.status;
            this.mtime = message.mtime;
        }

        /**
         * Each setter assigns one field and returns this for chaining; passing null clears the
         * field back to unset.
         */
        public Builder shopid(String shopid) {
                    this.shopid = shopid;
                    return this;
                }

        public Builder name(String name) {
                    this.name = name;
                    return this;
                }

        public Builder reputation(String reputation) {
                    this.reputation = reputation;
                    return this;
                }

        public Builder reputation_points(Float reputation_points) {
                    this.reputation_points = reputation_points;
                    return this;
                }

        public Builder favorites(Integer favorites) {
                    this.favorites = favorites;
                    return this;
                }

        public Builder reviews(Integer reviews) {
                    this.reviews = reviews;
                    return this;
                }

        public Builder rating(String rating) {
                    this.rating = rating;
                    return this;
                }

        public Builder url(String url) {
                    this.url = url;
                    return this;
                }

        public Builder has_offline(Integer has_offline) {
                    this.has_offline = has_offline;
                    return this;
                }

        public Builder logo(String logo) {
                    this.logo = logo;
                    return this;
                }

        public Builder type(Integer type) {
                    this.type = type;
                    return this;
                }

        public Builder location(String location) {
                    this.location = location;
                    return this;
                }

        public Builder open_since(String open_since) {
                    this.open_since = open_since;
                    return this;
                }

        public Builder last_online(Long last_online) {
                    this.last_online = last_online;
                    return this;
                }

        public Builder shipment(String shipment) {
                    this.shipment = shipment;
                    return this;
                }

        public Builder main_category(String main_category) {
                    this.main_category = main_category;
                    return this;
                }

        public Builder sku_number(Integer sku_number) {
                    this.sku_number = sku_number;
                    return this;
                }

        public Builder sold(Integer sold) {
                    this.sold = sold;
                    return this;
                }

        public Builder slogan(String slogan) {
                    this.slogan = slogan;
                    return this;
                }

        public Builder status(Integer status) {
                    this.status = status;
                    return this;
                }

        public Builder mtime(Long mtime) {
                    this.mtime = mtime;
                    return this;
                }

        @Override
        public LazadaShopVN build() {
            return new LazadaShopVN(this);
        }
    }
}
